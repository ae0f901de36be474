/*
 * Holds the address strings the app's HTTP requests are built from: a base server URL, a separate
 * complete login URL, and relative endpoint paths. Every path constant starts with a slash and
 * carries no host, while BASE_URL ends without one, so joining BASE_URL with a path gives exactly
 * one slash between them. LOGIN_HOST is already a full URL and needs no base.
 */
package com.hs.ucoal.app.consts;

/**
 * http请求相关host
 */
public class AppHost {

    /**
     * 服务器地址
     */
    public static final String BASE_URL = "https://app.market.example/mobile";

    /**
     * 登录服务器
     */
    public static final String LOGIN_HOST = "https://login.logistics.example/gwlogin/user/login.do";


    /**
     * 首页banner
     */
    public static final String BANNER_LIST = "/bann/list.do";

    /**
     * 首页推荐煤炭列表
     */
    public static final String RECOMMEND = "/coal/recommend.do";

    /**
     * 煤炭详情
     */
    public static final String DETAIL = "/coal/detail.do";

    /**
     * 用户中心
     */
    public static final String USER_CENTER = "/user/read/userCenter.do";

    /**
     * Read-side user path under the same /user/read prefix as USER_CENTER.
     */
    public static final String GET_USER_INFOR ="/user/read/getUserInfor.do";

    /***
     * 订单列表
     */

    public static final String QUERY_ORDER_LIST = "/order/queryOrderList.do";

    /**
     * 订单详情
     */
    public static final String QUERY_ORDER_DETAIL = "/order/queryOrderDetail.do";

//    发送短信验证码
    public static final String SEND_REGISTER_CODE ="/user/write/sendRegisterCode.do";
// 验证注册短信验证码
    public static final String VERIFY_REGISTER_CODE = "/user/write/verifyRegisterCode.do";
// 提交注册信息，注册用户
    public static final String REGISTER ="/user/write/register.do";
// 发送忘记密码验证码
    public static final String SEND_FORGETPWD_CODE = "/user/write/sendForgetPwdCode.do";
// 验证忘记密码的短信验证码
    public static final String VERIFY_FORGETPWD_CODE = "/user/write/verifyForgetPwdCode.do";

    /**
     * Write path kept beside the forgotten-password code endpoints; like them it sits under
     * /user/write.
     */
    public static final String SET_FORGETPSW = "/user/write/setForgetPsw.do";

    /**
     * 添加反馈
     */
    public static final String FEEDBACK = "/user/write/feedback.do";

    public static final String USER_AUTHENTICATE = "/user/write/userAuthenticate.do";
}
