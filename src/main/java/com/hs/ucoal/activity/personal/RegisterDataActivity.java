/*
 * Collects the second registration step: name, optional company and a password entered twice. It
 * posts these with the phone number and code verified in RegisterActivity. findView reads those
 * two values from the launch extras and gives each input an EmojiFilter and a length cap. register
 * validates locally before any network call. The password is sent only as an MD5 hash, and success
 * closes the screen with no further navigation.
 */
package com.hs.ucoal.activity.personal;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.hs.ucoal.R;
import com.hs.ucoal.base.BaseActivity;
import com.hs.ucoal.okhttp.OkHttpUtils;
import com.hs.ucoal.okhttp.callback.StringCallback;
import com.hs.ucoal.utils.EmojiFilter;
import com.hs.ucoal.utils.JsonUtil;
import com.hs.ucoal.utils.MD5Util;
import com.hs.ucoal.utils.MyUtils;
import com.hs.ucoal.utils.ToastTools;
import com.hs.ucoal.view.titleview.TitleView;

import okhttp3.Call;

public class RegisterDataActivity extends BaseActivity implements
        OnClickListener {

    private EditText et_xm, et_gs, et_szmm, et_qrmm;
    private String xm, gs, szmm, qrmm;
    private TextView tv_submit;
    private TitleView tiv_title;
    private String cellphone;
    private String code;

    @Override
    public void initializationView() {
        setContentView(R.layout.activity_registerdata);
    }

    @Override
    public void findView() {
        // Expects extras holding both cellphone and code, as RegisterActivity supplies after a
        // successful verification.
        Bundle bundle = getIntent().getExtras();
        cellphone = bundle.getString("cellphone");
        code = bundle.getString("code");

        et_xm = (EditText) findViewById(R.id.et_xm);
        et_gs = (EditText) findViewById(R.id.et_gs);
        et_szmm = (EditText) findViewById(R.id.et_szmm);
        et_qrmm = (EditText) findViewById(R.id.et_qrmm);
        tiv_title = (TitleView) findViewById(R.id.tiv_title);
        tv_submit = (TextView) findViewById(R.id.tv_submit);

        // Length caps are 10 for name, 20 for company and 14 for both passwords. The 14 is the
        // upper bound of the 6-14 rule, which register only checks from below.
        et_xm.setFilters(new InputFilter[]{new EmojiFilter(),
                new LengthFilter(10)});
        et_gs.setFilters(new InputFilter[]{new EmojiFilter(),
                new LengthFilter(20)});
        et_qrmm.setFilters(new InputFilter[]{new EmojiFilter(),
                new LengthFilter(14)});
        et_szmm.setFilters(new InputFilter[]{new EmojiFilter(),
                new LengthFilter(14)});

        tiv_title.setLeftClickListener(this);
        tv_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                // Disabled to stop double submits; every validation, network or server failure
                // re-enables it.
                tv_submit.setClickable(false);
                register();
                break;
            case R.id.llayout_title_left:
                finish();
                break;
        }
    }


    public void register() {
        xm = et_xm.getText().toString();
        gs = et_gs.getText().toString();
        szmm = et_szmm.getText().toString();
        qrmm = et_qrmm.getText().toString();
        // Company is the one field with no check, so an empty string may be sent.
        if (MyUtils.isEmpty(xm)) {
            ToastTools.showShort(RegisterDataActivity.this, "请输入姓名");
            tv_submit.setClickable(true);
            return;
        } else if (MyUtils.isEmpty(szmm)) {
            ToastTools.showShort(RegisterDataActivity.this, "请输入设置密码");
            tv_submit.setClickable(true);
            return;
        } else if (szmm.length() < 6) {
            ToastTools.showShort(RegisterDataActivity.this, "请输入6-14位密码");
            tv_submit.setClickable(true);
            return;
        } else if (MyUtils.isEmpty(qrmm)) {
            ToastTools.showShort(RegisterDataActivity.this, "请输入确认密码");
            tv_submit.setClickable(true);
            return;
        } else if (qrmm.length() < 6) {
            ToastTools.showShort(RegisterDataActivity.this, "请输入6-14位密码");
            tv_submit.setClickable(true);
            return;
        } else if (!szmm.equals(qrmm)) {
            ToastTools
                    .showShort(RegisterDataActivity.this, "两次输入的密码不一致，请确认密码");
            tv_submit.setClickable(true);
            return;
        }

        dialogUtils.showWaitView();
        OkHttpUtils.post().url("https://app.service.example/api/user/write/register.do")
                .addParams("cellphone", cellphone)
                .addParams("code", code)
                .addParams("realName", xm)
                .addParams("company", gs)
                .addParams("password", MD5Util.GetMD5Code(szmm))
                .addParams("repassword", MD5Util.GetMD5Code(szmm))
                .addParams("source", "android")
                .build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int arg2) {
                ToastTools.showShort(mContext, "网络异常，请稍候再试");
                tv_submit.setClickable(true);
                dialogUtils.dismissWaitView();
            }

            @Override
            public void onResponse(String response, int arg1) {
                dialogUtils.dismissWaitView();
                boolean success = JsonUtil.getJsontoBoolean(response,
                        "success");
                // On success the screen closes without logging in or opening another screen.
                if (success) {
                    ToastTools.showShort(mContext, "注册成功");
                    finish();

                } else {
                    tv_submit.setClickable(true);
                    String errMsg = JsonUtil
                            .getJsontoString(response, "errMsg");
                    // The server's errMsg is preferred; a generic registration-failure text covers
                    // an empty one.
                    if (MyUtils.isEmpty(errMsg)) {
                        ToastTools.showShort(mContext, "注册失败");
                    } else {
                        ToastTools.showShort(mContext, errMsg);
                    }
                }
            }
        });
    }


}
