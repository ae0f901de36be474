/*
 * Runs the last step of a password reset: it takes the phone number and verification code handed
 * over in the launching intent's extras and reads the new password twice from the form. Once the
 * local checks pass, it posts both to the reset endpoint, with the password hashed by MD5Util. The
 * submit button is disabled from the tap until a failure or finish. findView relies on the layout
 * that initializationView sets, so it must run after it.
 */
package com.hs.ucoal.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hs.ucoal.R;
import com.hs.ucoal.base.BaseActivity;
import com.hs.ucoal.okhttp.OkHttpUtils;
import com.hs.ucoal.okhttp.callback.StringCallback;
import com.hs.ucoal.utils.JsonUtil;
import com.hs.ucoal.utils.MD5Util;
import com.hs.ucoal.utils.MyUtils;
import com.hs.ucoal.utils.ToastTools;
import com.hs.ucoal.view.titleview.TitleView;

import okhttp3.Call;

/**
 *  重置密码:设置新密码
 */
public class ResetPasswordMActivity extends BaseActivity implements View.OnClickListener{
	private TitleView tiv_title;
	private TextView tv_submit;
	private EditText et_szmm,et_qrmm;
	
	private String cellphone,code,password,repassword;
	
	@Override
	public void initializationView() {
		setContentView(R.layout.activity_resetpassword_m);
		
	}
	
	@Override
	public void findView() {
		Bundle bundle = getIntent().getExtras();
		// Expects extras carrying "cellphone" and "code", as ResetPasswordPActivity puts them
		// after the code is verified.
		cellphone = bundle.getString("cellphone");
		code = bundle.getString("code");
		
		tiv_title = (TitleView) findViewById(R.id.tiv_title);
		tv_submit = (TextView) findViewById(R.id.tv_submit);
		et_szmm = (EditText) findViewById(R.id.et_szmm);
		et_qrmm = (EditText) findViewById(R.id.et_qrmm);
		
		tiv_title.setLeftClickListener(this);
		tv_submit.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.llayout_title_left:
			finish();
			break;
		case R.id.tv_submit://提交
			// Disabling the button blocks duplicate submissions while validation and the request
			// run; every failure path below turns it back on.
			tv_submit.setClickable(false);
			setForgetPsw();
			break;
		default:
			break;
		}
	}
	/**
	 * 设置新密码:/umeiapp/user/write/setForgetPsw.do
		cellphone 手机号
		code 验证码
		password 密码 不能空
		repassword 重复密码
	 */
	private void setForgetPsw() {
		password = et_szmm.getText().toString();
		repassword = et_qrmm.getText().toString();
		
		// Checks run in order and stop at the first failure: empty password, then length, then
		// empty confirmation, then mismatch.
		if (MyUtils.isEmpty(password)) {
			ToastTools.showShort(this, "请输入设置密码");
			tv_submit.setClickable(true);
		} else if (password.length()<6) {
			ToastTools.showShort(this, "请输入6-14位密码");
			tv_submit.setClickable(true);
		} else if (MyUtils.isEmpty(repassword)) {
			ToastTools.showShort(this, "请输入确认密码");
			tv_submit.setClickable(true);
		} else if (!password.equals(repassword)) {
			ToastTools.showShort(this, "两次输入的密码不一致，请确认密码");
			tv_submit.setClickable(true);
		} else {
			
			// Both callbacks dismiss this wait view, so it closes whether the request succeeds or
			// fails.
			dialogUtils.showWaitView();
			OkHttpUtils.post().url("https://app.mineral-market.example/umeiapp/user/write/setForgetPsw.do")
			.addParams("cellphone", cellphone)//手机号
			.addParams("code", code)//验证码
			.addParams("password", MD5Util.GetMD5Code(password))
			.addParams("repassword", MD5Util.GetMD5Code(password))
			.build().execute(new StringCallback() {
				
				@Override
				public void onResponse(String response, int id) {
					dialogUtils.dismissWaitView();
					// The response is treated as a JSON object whose boolean "success" field
					// decides the outcome.
					boolean success = JsonUtil.getJsontoBoolean(response, "success");
					
					if (success) {
						ToastTools.showShort(mContext, "设置成功");
						// On success the activity closes and the submit button is left disabled,
						// since the screen is gone.
						finish();
					} else {
						// Re-enabling lets the user correct the input and resubmit after a
						// server-side rejection.
						tv_submit.setClickable(true);
						String errMsg = JsonUtil.getJsontoString(response, "errMsg");
						
						// Falls back to a generic message when the server gives no "errMsg".
						if (MyUtils.isEmpty(errMsg)) {
							ToastTools.showShort(mContext, "设置失败");
						} else {
							ToastTools.showShort(mContext, errMsg);
						}
					}
				}
				
				@Override
				public void onError(Call call, Exception e, int id) {
					ToastTools.showShort(mContext, "网络异常，请稍候再试");
					tv_submit.setClickable(true);
					dialogUtils.dismissWaitView();
				}
			});
		}
	}
	
}
