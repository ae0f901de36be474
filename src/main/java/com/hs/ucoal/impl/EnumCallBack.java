/*
 * Callback that hands back the five values picked in a five-level linked selection.
 */
package com.hs.ucoal.impl;

public interface EnumCallBack {


    //  5级联动对应的回调
    public void data(String payTypeEnum, String coalCategoryEnum, String supplyCoalTypeEnum, String deliveryTypeEnum, String deliveryEnum);

}
