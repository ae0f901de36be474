/*
 * Static helpers over SharedPreferencesUtils that keep the session id, user number, login flag and
 * the user profile as one stored JSON string. The profile is written either from a bean,
 * serialized with fastjson, or as raw JSON, and single fields are read or changed by parsing that
 * string with org.json. Setting or reading by key only works after a full profile has been stored,
 * and JSON errors are printed and swallowed.
 */
package com.hs.ucoal.manager;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.hs.ucoal.bean.UserInfo;
import com.hs.ucoal.utils.JsonUtil;
import com.hs.ucoal.utils.MyUtils;
import com.hs.ucoal.utils.SharedPreferencesUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 用户本地信息
 *
 */

public class UserInfoManager {

    // 本地登陆存储信息
    private static final String SESSION_ID = "session_id";
    /**
     * Key under which the whole profile is kept as one JSON string.
     */
    private static final String USER_INFO = "user_info";
    private static final String USER_LOGIN = "user_login";


    public static void setSessionId(Context context, String session_id) {
        SharedPreferencesUtils.setStringInfo(context, SESSION_ID, session_id);
    }

    public static String getSessionId(Context context) {
        return SharedPreferencesUtils.getStringInfo(context, SESSION_ID, "");
    }

    public static String getUserNumber(Context context) {
        // The user number's key is written inline rather than as a constant, so both methods below
        // must keep the same literal.
        return SharedPreferencesUtils.getStringInfo(context, "user_number", "");
    }

    public static void setUserNumber(Context context, String user_number) {
        SharedPreferencesUtils.setStringInfo(context, "user_number", user_number);
    }

    public static void setUserLogin(Context context, Boolean userLogin) {
        SharedPreferencesUtils.setBoolInfo(context, USER_LOGIN, userLogin);
    }

    public static Boolean getUserLogin(Context context) {
        // Defaults to false when the flag has never been stored.
        return SharedPreferencesUtils.getBoolInfo(context, USER_LOGIN, false);
    }

    // ----------------------------------------  用户信息处理 ---------------------------------- //


    /*
    这里采用 fastjson 将实体bean 转换为 json<user_info> 存储

     */

    public static void setUserInfo(Context context, UserInfo userInfo) {
        String str = JSON.toJSONString(userInfo);
        setUserInfo(context, str);
    }


    public static void setUserInfo(Context context, String string) {
        SharedPreferencesUtils.setStringInfo(context, USER_INFO, string);
    }

    // 根据key 修改对应 user_info 存储信息

    public static void setUserInfoByKey(Context context, String key, String value) {
        // Rewrites the whole stored string; a key not already in the profile, an empty store or
        // bad JSON leaves the store as it was.
        String data = UserInfoManager.getUserInfoString(context);
        try {
            if (!MyUtils.isEmpty(data)) {
                JSONObject jsonObject = new JSONObject(data);
                if (jsonObject.has(key)) {
                    jsonObject.put(key,value);
                    UserInfoManager.setUserInfo(context, jsonObject.toString());
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public static String getUserInfoString(Context context) {
        return SharedPreferencesUtils.getStringInfo(context, USER_INFO, "");
    }

    public static UserInfo getUserInfo(Context context) {
        // Parsing is left to JsonUtil.getBean, including the case where nothing is stored.
        return JsonUtil.getBean(getUserInfoString(context), UserInfo.class);
    }

    // 根据key 获取对应 user_info 存储信息
    public static String getUserInfoByKey(Context context, String key) {
        // 获取 json 数据
        String data = SharedPreferencesUtils.getStringInfo(context, USER_INFO, "");
        String value = "";
        try {
            if (!MyUtils.isEmpty(data)) {
                JSONObject jsonObject = new JSONObject(data);
                // org.json getString throws for a missing key, so a missing key is caught and
                // returns the empty default.
                value = jsonObject.getString(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }


}
