/*
 * Signs a user in with a phone number and password using two requests. login() checks the input
 * and posts the credentials, and its callback takes a new session id from the reply and hands it
 * to getUserInfor(). That second request fetches the user's profile. The profile is stored in the
 * UserManager singleton and through UserInfoManager, along with the login flag, session id and
 * phone number, and then the screen closes. The fields sjh and mm hold the input from the last
 * submit attempt.
 */
package com.hs.ucoal.activity.personal;

import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hs.ucoal.R;
import com.hs.ucoal.app.consts.AppRequest;
import com.hs.ucoal.base.BaseActivity;
import com.hs.ucoal.bean.UserInfo;
import com.hs.ucoal.manager.UserInfoManager;
import com.hs.ucoal.manager.UserManager;
import com.hs.ucoal.okhttp.callback.RequestCallback;
import com.hs.ucoal.utils.JsonUtil;
import com.hs.ucoal.utils.MD5Util;
import com.hs.ucoal.utils.MyUtils;
import com.hs.ucoal.utils.ToastTools;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

//登录界面
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout llayout_title_left;
    private TextView tv_login;
    private TextView tv_wjmm;
    private TextView tv_ljzc;
    private EditText et_sjh;
    private EditText et_mm;

    /**
     * Phone number and password as read on the latest tap of the login button; each attempt
     * overwrites them.
     */
    private String sjh;
    private String mm;

    @Override
    public void initializationView() {
        setContentView(R.layout.activity_login);
    }

    @Override
    public void findView() {
        llayout_title_left = (LinearLayout) findViewById(R.id.llayout_title_left);
        tv_login = (TextView) findViewById(R.id.tv_login);
        tv_wjmm = (TextView) findViewById(R.id.tv_wjmm);
        tv_ljzc = (TextView) findViewById(R.id.tv_ljzc);

        et_sjh = (EditText) findViewById(R.id.et_sjh);
        et_mm = (EditText) findViewById(R.id.et_mm);

        // The activity handles all four taps itself, and onClick dispatches on the view id.
        llayout_title_left.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        tv_wjmm.setOnClickListener(this);
        tv_ljzc.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llayout_title_left:
                finish();
                break;
            case R.id.tv_login:
                login();
                break;
            case R.id.tv_wjmm:
                setIntent(ResetPasswordPActivity.class);
                break;
            case R.id.tv_ljzc:
                setIntent(RegisterActivity.class);
                break;
        }
    }

    // 登录
    private void login() {
        sjh = et_sjh.getText().toString();
        mm = et_mm.getText().toString();

        // Checks run in order and stop at the first failure, which shows a toast and sends
        // nothing: an empty phone number, then a number rejected by MyUtils.ruleMatching with rule
        // 1, then a password shorter than six characters (five characters is rejected, six is
        // sent).
        if (MyUtils.isEmpty(sjh)) {
            ToastTools.showShort(this, "请输入手机号");
            tv_login.setClickable(true);
        } else if (!MyUtils.ruleMatching(sjh, 1)) {
            ToastTools.showShort(this, "请输入正确的手机号");
            tv_login.setClickable(true);
        } else if (mm.length() < 6) {
            ToastTools.showShort(this, "请输入6-14位密码");
            tv_login.setClickable(true);
        } else {
            // The wait view stays up until one of the callbacks below dismisses it.
            dialogUtils.showWaitView();
            String url = "https://login.example/gwlogin/user/login.do";
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("account", sjh);
            // The password is sent as the output of MD5Util.GetMD5Code, not as the typed text.
            params.put("passwd", MD5Util.GetMD5Code(mm));
            params.put("roleRefer", "6");
            AppRequest.postString(this, url, params, new RequestCallback() {
                @Override
                public void Result(String result) {
                    // The reply is read in Result, and is expected to be a JSON object whose
                    // newSessionId feeds the profile request.
                    super.Result(result);
                    dialogUtils.dismissWaitView();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // optString returns an empty string when the key is absent, and that value
                        // is still passed on to getUserInfor.
                        String sessionId = jsonObject.optString("newSessionId");
                        getUserInfor(sessionId);
                    } catch (JSONException e) {
                        // A reply that is not valid JSON is only logged, so the user stays on this
                        // screen with no message.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String errMsg) {
                    super.onError(errMsg);
                    dialogUtils.dismissWaitView();
                }
            });
        }
    }

    /**
     * Loads the profile for the given session id; sessionId is final because the callback stores
     * it once the profile arrives.
     */
    private void getUserInfor(final String sessionId) {
        String url = "https://app.example/mobileapp/user/read/getUserInfor.do";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("sessionId", sessionId);
        AppRequest.postString(this, url, params, new RequestCallback() {
            @Override
            public void Success(String result) {
                super.Success(result);
                dialogUtils.dismissWaitView();
                // The profile is kept in two places: the in-memory UserManager singleton and
                // UserInfoManager, which takes a Context. The order details screen reads the name
                // from the singleton and the phone number from UserInfoManager.
                UserInfo userInfo = JsonUtil.getBean(result, UserInfo.class);
                UserManager.getInstance().setUserInfo(userInfo);
                UserInfoManager.setUserInfo(mContext, userInfo);
                UserInfoManager.setUserLogin(mContext, true);
                UserInfoManager.setSessionId(mContext, sessionId);
                Log.i("devlog", "tel==" + userInfo.getCellphone());
                UserInfoManager.setUserNumber(mContext, userInfo.getCellphone());
                // The screen closes only after everything is stored, so the previous screen
                // resumes with the login state already saved.
                finish();
            }

            @Override
            public void onError(String errMsg) {
                super.onError(errMsg);
                dialogUtils.dismissWaitView();
            }
        });
    }
}
