/*
 * Holds one process-wide, in-memory login state and user bean, created lazily behind a
 * synchronized getter. The login flag and bean are kept in step: logging out clears the bean, and
 * setting a null bean logs out. Nothing here reads or writes the values that UserInfoManager
 * stores.
 */
package com.hs.ucoal.manager;

import android.app.Activity;

import com.hs.ucoal.bean.UserInfo;

/**
 *  执行一些 登陆 等操作
 */

public class UserManager {

    private static UserManager manager = null;
    private UserInfo userInfo;

    private boolean isLogin = false;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized UserManager getInstance() {
        if (manager == null) {
            manager = new UserManager();
        }
        return manager;
    }


    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean isLogin) {
        this.isLogin = isLogin;
        if (!isLogin) {
            userInfo = null;
        }
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * A non-null bean also sets the login flag, so callers don't need setLogin(true).
     */
    public void setUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            this.userInfo = null;
            isLogin = false;
        } else {
            isLogin = true;
            this.userInfo = userInfo;
        }
    }


    /**
     * The activity argument is not used; logging out only clears the in-memory state.
     */
    public void loginOut(Activity mActivity) {
        setLogin(false);

    }


}
