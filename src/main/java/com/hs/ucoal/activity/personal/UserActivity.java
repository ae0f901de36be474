/*
 * Shows the signed-in user's profile. As soon as findView runs, it posts the stored session id to
 * the user-center endpoint. On success it reads a nested "body" JSON string and fills eight
 * TextViews. getStr turns the two numeric codes (audit state and enterprise type) into display
 * labels by array index. On failure it shows the server's "errMsg" or a default message. Only the
 * title's back action is handled as a click.
 */
package com.hs.ucoal.activity.personal;

import android.view.View;
import android.widget.TextView;

import com.hs.ucoal.R;
import com.hs.ucoal.base.BaseActivity;
import com.hs.ucoal.manager.UserInfoManager;
import com.hs.ucoal.okhttp.OkHttpUtils;
import com.hs.ucoal.okhttp.callback.StringCallback;
import com.hs.ucoal.utils.JsonUtil;
import com.hs.ucoal.utils.MyUtils;
import com.hs.ucoal.utils.ToastTools;
import com.hs.ucoal.view.titleview.TitleView;

import okhttp3.Call;

/**
 *  用户中心
 */
public class UserActivity extends BaseActivity implements View.OnClickListener{
	private TitleView tiv_title;
	
	@Override
	public void initializationView() {
		setContentView(R.layout.activity_user);
		
	}

	@Override
	public void findView() {

		tiv_title = (TitleView) findViewById(R.id.tiv_title);
		
		tiv_title.setLeftClickListener(this);
		
		// The profile loads once, each time the activity builds its views; there is no refresh.
		userCenter();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llayout_title_left:
			finish();
			break;

		default:
			break;
		}
	}
	
	/**
	 * 用户中心:/umeiapp/user/read/userCenter.do
	 */
	private void userCenter() {
		dialogUtils.showWaitView();
		// The session id from UserInfoManager identifies the user; no other parameters are sent.
		OkHttpUtils.post().url("https://app.mineral-market.example/umeiapp/user/read/userCenter.do")
		.addParams("sessionId", UserInfoManager.getSessionId(this))
		.build().execute(new StringCallback() {
			
			@Override
			public void onResponse(String response, int id) {
				dialogUtils.dismissWaitView();
				boolean success = JsonUtil.getJsontoBoolean(response, "success");
				
				if (success) {
					
					// The profile fields sit inside "body", which is read as a string and then
					// parsed again for each field.
					String body = JsonUtil.getJsontoString(response, "body");
					// The integer codes audit and enterpriseType are not shown directly; getStr
					// maps them to labels.
					int audit = JsonUtil.getJsontoInt(body, "audit");//用户状态-audit
					String cellphone = JsonUtil.getJsontoString(body, "cellphone");//电话号码-cellphone
					String enterpriseName = JsonUtil.getJsontoString(body, "enterpriseName");//公司名称-enterpriseName
					String realName = JsonUtil.getJsontoString(body, "realName");//负责人姓名-realName
					int enterpriseType = JsonUtil.getJsontoInt(body, "enterpriseType");//企业类型-enterpriseType
					String enterpriseAddress = JsonUtil.getJsontoString(body, "enterpriseAddress");//公司地址-enterpriseAddress
					String qq = JsonUtil.getJsontoString(body, "qq");//腾讯QQ-qq
					String email = JsonUtil.getJsontoString(body, "email");//电子邮箱-email
					
					// Views are looked up inside the callback because they are only used when a
					// successful response arrives.
					TextView tv_yhzt = (TextView) findViewById(R.id.tv_yhzt);//用户状态
					TextView tv_yddh = (TextView) findViewById(R.id.tv_yddh);//移动电话
					TextView tv_gs = (TextView) findViewById(R.id.tv_gs);//公司
					TextView tv_xm = (TextView) findViewById(R.id.tv_xm);//姓名
					TextView tv_qylx = (TextView) findViewById(R.id.tv_qylx);//企业类型
					TextView tv_gsdz = (TextView) findViewById(R.id.tv_gsdz);//公司地址
					TextView tv_qq = (TextView) findViewById(R.id.tv_qq);//QQ
					TextView tv_yx = (TextView) findViewById(R.id.tv_yx);//邮箱
					
					//设置数据
					tv_yhzt.setText(getStr(1, audit));
					tv_yddh.setText(cellphone);
					tv_gs.setText(enterpriseName);
					tv_xm.setText(realName);
					// For example, enterpriseType 2 displays "B1贸易商" and audit 2 displays "已审核".
					tv_qylx.setText(getStr(2, enterpriseType));
					tv_gsdz.setText(enterpriseAddress);
					tv_qq.setText(qq);
					tv_yx.setText(email);
					
					
				} else {
					String errMsg = JsonUtil.getJsontoString(response, "errMsg");
					
					// A failed load leaves the fields at whatever the layout defines and shows
					// only a toast.
					if (MyUtils.isEmpty(errMsg)) {
						ToastTools.showShort(mContext, "用户信息获取失败");
					} else {
						ToastTools.showShort(mContext, errMsg);
					}
				}
			}
			
			@Override
			public void onError(Call call, Exception e, int id) {
				ToastTools.showShort(mContext, "网络异常，请稍候再试");
				// Network errors only dismiss the wait view and show a toast; nothing retries.
				dialogUtils.dismissWaitView();
			}
		});
	}
	
	/**
	 * 按类型取状态文字:type 1 用户状态,2 企业类型;position 为数组下标
	 */
	private String getStr(int type,int position) {
		// Starts empty, so a type other than 1 or 2 returns an empty string.
		String result = "";
		
		// The codes index straight into these arrays: audit must be 0 to 3 and enterpriseType 0 to
		// 6, or the lookup throws ArrayIndexOutOfBoundsException.
		String[] audits = {"未审核","待审核","已审核","审核失败"};
		String[] enterpriseTypes = {"未知","矿方","B1贸易商","B2贸易商","终端","采购商","自营公司"};
		
		switch (type) {
		case 1://用户状态
			
			// For example, position 1 with type 1 gives "待审核".
			result = audits[position];
			
			break;
		case 2://企业类型
			
			result = enterpriseTypes[position];
			
			break;
		default:
			break;
		}
		return result;
	}
	
}
