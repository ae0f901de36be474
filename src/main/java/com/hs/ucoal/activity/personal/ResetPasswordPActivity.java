/*
 * Handles the first step of a password reset. It requests an SMS code for a phone number and then
 * checks that number and code with the server. On success it opens ResetPasswordMActivity with
 * both values in a Bundle and closes itself. A Handler-driven countdown keeps the "get code"
 * button disabled after a code has been sent. onDestroy clears pending countdown messages.
 */
package com.hs.ucoal.activity.personal;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hs.ucoal.R;
import com.hs.ucoal.base.BaseActivity;
import com.hs.ucoal.okhttp.OkHttpUtils;
import com.hs.ucoal.okhttp.callback.StringCallback;
import com.hs.ucoal.utils.JsonUtil;
import com.hs.ucoal.utils.MyUtils;
import com.hs.ucoal.utils.ToastTools;
import com.hs.ucoal.view.titleview.TitleView;

import okhttp3.Call;

/**
 *  重置密码:手机号验证
 */
public class ResetPasswordPActivity extends BaseActivity implements View.OnClickListener{
	private TitleView tiv_title;
	private TextView tv_hqyzm,tv_submit;
	private EditText et_sjh,et_yzm;
	
	private String cellphone,code;
	
	@Override
	public void initializationView() {
		setContentView(R.layout.activity_resetpassword_p);
		
	}

	@Override
	public void findView() {
		
		tiv_title = (TitleView) findViewById(R.id.tiv_title);
		et_sjh = (EditText) findViewById(R.id.et_sjh);
		et_yzm = (EditText) findViewById(R.id.et_yzm);
		tv_hqyzm = (TextView) findViewById(R.id.tv_hqyzm);
		tv_submit = (TextView) findViewById(R.id.tv_submit);
		
		// The title's left area reports the id llayout_title_left, which onClick treats as back.
		tiv_title.setLeftClickListener(this);
		tv_hqyzm.setOnClickListener(this);
		tv_submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llayout_title_left:
			finish();
			break;
		case R.id.tv_hqyzm://获取验证码
			// Stays unclickable until the request fails or the countdown finishes, which stops
			// repeated code requests.
			tv_hqyzm.setClickable(false);
			sendForgetPwdCode();
			break;
		case R.id.tv_submit://提交
			tv_submit.setClickable(false);
			verifyForgetPwdCode();
			break;

		default:
			break;
		}
	}
	
	/**
	 * 获取验证码:/umeiapp/user/write/sendForgetPwdCode.do
	 */
	private void sendForgetPwdCode() {
		// The number is stored in the cellphone field here, but verifyForgetPwdCode reads the
		// field again, so an edit made after sending is still used.
		cellphone = et_sjh.getText().toString();
		if (MyUtils.isEmpty(cellphone)) {
			ToastTools.showShort(this, "请输入手机号码");
			tv_hqyzm.setClickable(true);
		} else if(!MyUtils.ruleMatching(cellphone, 1)){
			ToastTools.showShort(this, "请输入正确的手机号码");
			tv_hqyzm.setClickable(true);
		} else {
			
			dialogUtils.showWaitView();
			OkHttpUtils.post().url("https://app.mineral-market.example/umeiapp/user/write/sendForgetPwdCode.do")
			.addParams("cellphone", cellphone)//手机号
			.build().execute(new StringCallback() {
				
				@Override
				public void onResponse(String response, int id) {
					dialogUtils.dismissWaitView();
					boolean success = JsonUtil.getJsontoBoolean(response, "success");
					
					if (success) {
						ToastTools.showShort(mContext, "验证码已发送");
						// Starts the countdown: the first message is handled at once and then
						// reschedules itself each second.
						handler.sendEmptyMessage(1);
					} else {
						tv_hqyzm.setClickable(true);
						String errMsg = JsonUtil.getJsontoString(response, "errMsg");
						
						if (MyUtils.isEmpty(errMsg)) {
							ToastTools.showShort(mContext, "验证码获取失败");
						} else {
							ToastTools.showShort(mContext, errMsg);
						}
					}
				}
				
				@Override
				public void onError(Call call, Exception e, int id) {
					ToastTools.showShort(mContext, "网络异常，请稍候再试");
					tv_hqyzm.setClickable(true);
					dialogUtils.dismissWaitView();
				}
			});
		}
	}
	
	/**
	 * 验证短信验证码:/umeiapp/user/write/verifyForgetPwdCode.do
	 */
	private void verifyForgetPwdCode() {
		// Both inputs are read again at submit time, so the values that were validated are the
		// ones forwarded.
		cellphone = et_sjh.getText().toString();
		code = et_yzm.getText().toString();
		
		if (MyUtils.isEmpty(cellphone)) {
			ToastTools.showShort(this, "请输入手机号码");
			tv_submit.setClickable(true);
		} else if(!MyUtils.ruleMatching(cellphone, 1)){
			ToastTools.showShort(this, "请输入正确的手机号码");
			tv_submit.setClickable(true);
		} else if (MyUtils.isEmpty(code)) {
			ToastTools.showShort(this, "请输入验证码");
			tv_submit.setClickable(true);
		} else {
			
			dialogUtils.showWaitView();
			OkHttpUtils.post().url("https://app.mineral-market.example/umeiapp/user/write/verifyForgetPwdCode.do")
			.addParams("cellphone", cellphone)//手机号
			.addParams("code", code)//验证码
			.build().execute(new StringCallback() {
				
				@Override
				public void onResponse(String response, int id) {
					dialogUtils.dismissWaitView();
					boolean success = JsonUtil.getJsontoBoolean(response, "success");
					
					if (success) {
						ToastTools.showShort(mContext, "验证通过");
						
						// The keys "cellphone" and "code" must match the ones
						// ResetPasswordMActivity reads from its extras.
						Bundle bundle = new Bundle();
						bundle.putString("cellphone", cellphone);
						bundle.putString("code", code);
						setIntent(ResetPasswordMActivity.class, bundle);
						// Finishing this screen means Back from the password step does not return
						// to code verification.
						finish();
					} else {
						tv_submit.setClickable(true);
						String errMsg = JsonUtil.getJsontoString(response, "errMsg");
						
						if (MyUtils.isEmpty(errMsg)) {
							ToastTools.showShort(mContext, "验证失败,请确认验证码");
						}else {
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
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing every pending message stops the countdown from updating tv_hqyzm after the
		// activity is destroyed.
		handler.removeCallbacksAndMessages(null);//停止倒计时
	}

	//倒计时
	private int miao = 60;
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Trace from 60: the first message shows "59秒后重发", and each later message one second
			// apart shows 58, 57 and so on down to 1. The message after that finds miao at 1 and
			// takes the else branch.
			if (miao > 1) {
				miao = miao - 1;
				tv_hqyzm.setText( miao + "秒后重发");
				handler.sendEmptyMessageDelayed(1, 1000L);
			}else {
				// Resetting to 60 lets a later successful send run a full countdown again.
				miao = 60;
				tv_hqyzm.setText("获取验证码");
				tv_hqyzm.setClickable(true);
			}
		};
	};
	
}
