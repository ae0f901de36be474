/*
 * Drives the first registration step: the user enters a phone number, requests an SMS code, then
 * submits that code for checking. sendRegisterCode and verifyRegisterCode each validate the
 * inputs, show a wait view and post to the server, and both read the JSON fields success and
 * errMsg from the reply. A successful send starts a 60-second countdown run by the handler, which
 * keeps the get-code button disabled. A successful check passes the phone number and code to
 * RegisterDataActivity and closes this screen.
 */
package com.hs.ucoal.activity.personal;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hs.ucoal.R;
import com.hs.ucoal.base.BaseActivity;
import com.hs.ucoal.okhttp.OkHttpUtils;
import com.hs.ucoal.okhttp.callback.StringCallback;
import com.hs.ucoal.utils.JsonUtil;
import com.hs.ucoal.utils.MyUtils;
import com.hs.ucoal.utils.ToastTools;

import okhttp3.Call;

public class RegisterActivity extends BaseActivity implements OnClickListener {

    private EditText et_sjh, et_yzm;
    private TextView tv_hqyzm, tv_register, tv_wjmm, tv_ljdl;
    private String cellphone;
    private String code;
    /**
     * Seconds left before a new code may be requested; reset to 60 when the countdown ends.
     */
    private int miao = 60;
    private LinearLayout llayout_title_left;

    /**
     * Each message lowers miao by one and schedules the next one a second later, so starting from
     * 60 the label shows 59 down to 1, and the message after that resets the button. Only what
     * value 1 is ever sent, and handleMessage does not check it.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (miao > 1) {
                miao--;
                tv_hqyzm.setText(miao + "秒后重发");
                handler.sendEmptyMessageDelayed(1, 1000);
            } else {
                miao = 60;
                tv_hqyzm.setText("获取验证码");
                tv_hqyzm.setClickable(true);
            }
        }

        ;
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending countdown message so it no longer updates the views of a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null);//停止倒计时
    }

    @Override
    public void initializationView() {
        setContentView(R.layout.activity_register);
    }

    @Override
    public void findView() {
        llayout_title_left = (LinearLayout) findViewById(R.id.llayout_title_left);
        et_sjh = (EditText) findViewById(R.id.et_sjh);
        et_yzm = (EditText) findViewById(R.id.et_yzm);
        tv_hqyzm = (TextView) findViewById(R.id.tv_hqyzm);
        tv_register = (TextView) findViewById(R.id.tv_register);
        tv_wjmm = (TextView) findViewById(R.id.tv_wjmm);
        tv_ljdl = (TextView) findViewById(R.id.tv_ljdl);
        llayout_title_left.setOnClickListener(this);
        tv_hqyzm.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        tv_wjmm.setOnClickListener(this);
        tv_ljdl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llayout_title_left:
                finish();
                break;
            case R.id.tv_wjmm:
                // 忘记密码
                finish();
                // finish only marks this screen to close, so the reset-password screen still
                // starts.
                setIntent(ResetPasswordPActivity.class);
                break;
            case R.id.tv_hqyzm:
                // 获取注册验证码
                tv_hqyzm.setClickable(false);
                sendRegisterCode();
                break;
            case R.id.tv_register:
                // 提交验证注册码
                tv_register.setClickable(false);
                verifyRegisterCode();
                break;
            case R.id.tv_ljdl:
                finish();
                break;
        }
    }


    private void sendRegisterCode() {
        // verifyRegisterCode reads the edit text again rather than relying on this stored value.
        cellphone = et_sjh.getText().toString();
        if (MyUtils.isEmpty(cellphone)) {
            ToastTools.showShort(RegisterActivity.this, "请输入手机号码");
            tv_hqyzm.setClickable(true);
            return;
        } else if (!MyUtils.ruleMatching(cellphone, 1)) {
            ToastTools.showShort(RegisterActivity.this, "请输入正确的手机号码");
            tv_hqyzm.setClickable(true);
            return;
        }
        dialogUtils.showWaitView();
        OkHttpUtils.post().url("https://app.service.example/api/user/write/sendRegisterCode.do")
                .addParams("cellphone", cellphone).build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int arg2) {
                        ToastTools.showShort(mContext, "网络异常，请稍候再试");
                        tv_hqyzm.setClickable(true);
                        dialogUtils.dismissWaitView();
                    }

                    @Override
                    public void onResponse(String response, int arg1) {
                        dialogUtils.dismissWaitView();
                        boolean success = JsonUtil.getJsontoBoolean(response,
                                "success");
                        if (success) {
                            ToastTools.showShort(mContext, "验证码已发送");
                            // Starts the countdown at once; the first tick shows 59 seconds.
                            handler.sendEmptyMessage(1);
                        } else {
                            tv_hqyzm.setClickable(true);
                            String errMsg = JsonUtil.getJsontoString(response,
                                    "errMsg");
                            // The server's message is shown when present, otherwise a generic
                            // failure text.
                            if (MyUtils.isEmpty(errMsg)) {
                                ToastTools.showShort(mContext, "验证码获取失败");
                            } else {
                                ToastTools.showShort(mContext, errMsg);
                            }
                        }
                    }
                });

    }


    private void verifyRegisterCode() {
        // Checks run in the order phone empty, phone format, code empty; the first failure stops
        // with its own toast.
        cellphone = et_sjh.getText().toString();
        code = et_yzm.getText().toString();
        if (MyUtils.isEmpty(cellphone)) {
            ToastTools.showShort(RegisterActivity.this, "请输入手机号码");
            tv_register.setClickable(true);
            return;
        } else if (!MyUtils.ruleMatching(cellphone, 1)) {
            ToastTools.showShort(RegisterActivity.this, "请输入正确的手机号码");
            tv_register.setClickable(true);
            return;
        } else if (MyUtils.isEmpty(code)) {
            ToastTools.showShort(RegisterActivity.this, "请输入验证码");
            tv_register.setClickable(true);
            return;
        }
        dialogUtils.showWaitView();
        OkHttpUtils.post().url("https://app.service.example/api/user/write/verifyRegisterCode.do")
                .addParams("cellphone", cellphone).addParams("code", code)
                .build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int arg2) {
                ToastTools.showShort(mContext, "网络异常，请稍候再试");
                tv_register.setClickable(true);
                dialogUtils.dismissWaitView();
            }

            @Override
            public void onResponse(String response, int arg1) {
                dialogUtils.dismissWaitView();
                boolean success = JsonUtil.getJsontoBoolean(response,
                        "success");
                if (success) {
                    ToastTools.showShort(mContext, "验证通过");
                    Bundle bundle = new Bundle();
                    // RegisterDataActivity reads these two extras by the same keys and sends them
                    // with the registration request.
                    bundle.putString("cellphone", cellphone);
                    bundle.putString("code", code);
                    setIntent(RegisterDataActivity.class, bundle);
                    // Closing this screen means backing out of the next step does not return here.
                    finish();
                } else {
                    tv_register.setClickable(true);
                    String errMsg = JsonUtil
                            .getJsontoString(response, "errMsg");
                    if (MyUtils.isEmpty(errMsg)) {
                        ToastTools.showShort(mContext, "验证失败,请确认验证码");
                    } else {
                        ToastTools.showShort(mContext, errMsg);
                    }
                }
            }
        });
    }

}
