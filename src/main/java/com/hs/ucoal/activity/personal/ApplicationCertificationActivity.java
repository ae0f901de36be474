/*
 * Lets the user submit a company name to apply for account authentication. findView shows the
 * stored phone number and wires the back and submit buttons. A submit click disables the button
 * and calls userAuthenticate, which checks the input and then posts it with the session id. The
 * button is turned back on for every outcome that keeps the screen open: empty input, network
 * error or an unsuccessful reply. On success the activity returns RESULT_OK to its caller and
 * closes.
 */
package com.hs.ucoal.activity.personal;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hs.ucoal.R;
import com.hs.ucoal.base.BaseActivity;
import com.hs.ucoal.manager.UserInfoManager;
import com.hs.ucoal.okhttp.OkHttpUtils;
import com.hs.ucoal.okhttp.callback.StringCallback;
import com.hs.ucoal.utils.JsonUtil;
import com.hs.ucoal.utils.MyUtils;
import com.hs.ucoal.utils.ToastTools;

import okhttp3.Call;

/**
 * 申请认证
 */
public class ApplicationCertificationActivity extends BaseActivity implements View.OnClickListener{
    private LinearLayout llayout_title_left;
    private EditText et_gsmc;
    private TextView mPhoneTxt;
    private TextView tv_submit;

    @Override
    public void initializationView() {
        setContentView(R.layout.activity_application_certification);
    }

    @Override
    public void findView() {
        llayout_title_left = (LinearLayout) findViewById(R.id.llayout_title_left);
        et_gsmc = (EditText) findViewById(R.id.et_gsmc);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        mPhoneTxt=(TextView)findViewById(R.id.phone_text);
        // The phone number is read from UserInfoManager only when the views are bound, so it is
        // not refreshed while the screen stays open.
        mPhoneTxt.setText("移动电话："+ UserInfoManager.getUserNumber(this));
        llayout_title_left.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_submit://提交
                // Disabling the button before the request blocks a second submission while one is
                // in flight; userAuthenticate has to turn it back on.
                tv_submit.setClickable(false);
                userAuthenticate();
                break;
            case R.id.llayout_title_left://返回
                finish();
                break;
        }
    }

    /**
     * 用户认证
     */
    private void userAuthenticate() {
        // Trimming means input made only of spaces counts as empty and is rejected locally, with
        // no request sent.
        String enterpriseName = et_gsmc.getText().toString().trim();
        if(MyUtils.isEmpty(enterpriseName)){
            ToastTools.showShort(this, "请输入公司名称");
            tv_submit.setClickable(true);
        }else {
            dialogUtils.showWaitView();
            OkHttpUtils.post().url("https://app.example/umeiapp/user/write/userAuthenticate.do")
                    .addParams("sessionId", UserInfoManager.getSessionId(this))
                    .addParams("enterpriseName", enterpriseName).build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ToastTools.showShort(mContext, "网络异常，请稍候再试");
                            tv_submit.setClickable(true);
                            dialogUtils.dismissWaitView();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // The wait dialog is dismissed before the reply is parsed, so it
                            // closes on both success and failure.
                            dialogUtils.dismissWaitView();
                            boolean success = JsonUtil.getJsontoBoolean(response, "success");
                            if(success){
                                dialogUtils.showSQRZ();
                                setResult(Activity.RESULT_OK);
                                finish();
                            }else {
                                tv_submit.setClickable(true);
                                // The server's errMsg is shown when present; an empty or missing
                                // one falls back to the generic failure text.
                                String errMsg = JsonUtil.getJsontoString(response, "errMsg");
                                if(MyUtils.isEmpty(errMsg)){
                                    ToastTools.showShort(mContext, "认证请求提交失败");
                                }else {
                                    ToastTools.showShort(mContext, errMsg);
                                }
                            }
                        }
                    });
        }

    }
}
