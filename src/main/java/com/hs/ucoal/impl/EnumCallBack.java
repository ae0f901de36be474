package com.hs.ucoal.impl;

public interface EnumCallBack {


    //  5级联动对应的回调
    public void data(String data0, String data1, String data2, String data3, String data4);

}
