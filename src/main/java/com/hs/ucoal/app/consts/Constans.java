/*
 * Shares app-wide state through static fields: a debug flag, two view-position codes, a login flag
 * and the screen size, which stays 0 until BaseActivity.onCreate writes it.
 */
package com.hs.ucoal.app.consts;

/**
 * app常量
 */
public class Constans {

    /**
     * 是否为debug版本
     */
    public static boolean isDebug = false;


    /**
     * 固定加载的view，显示在底部
     */
    public static final int TYPE_BOTTOM = 0;
    /**
     * 固定加载的view，显示在中部
     */
    public static final int TYPE_CENTER = 1;


    /**
     * 手机宽
     */
    public static int PHONE_W = 0;
    /**
     * 手机高
     */
    public static int PHONE_H = 0;

    public static boolean isLogin = false;


}
