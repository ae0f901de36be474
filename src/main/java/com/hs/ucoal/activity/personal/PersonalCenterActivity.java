/*
 * Shows the personal center screen: the signed-in user's name, a masked phone number and
 * certification status, plus entries to other personal screens. On creation, findView wires the
 * clicks and calls getData. getData posts the stored session id, saves the returned UserInfo to
 * both the UserManager singleton and UserInfoManager storage, then calls setData to fill the
 * views. Later resumes call setData again from stored data. isFirst stops this on the first resume
 * and on the resume right after a successful certification request. Logout clears the same stores
 * that getData fills.
 */
package com.hs.ucoal.activity.personal;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.hs.ucoal.utils.ToastTools;
import com.hs.ucoal.view.titleview.TitleView;

import java.util.HashMap;

public class PersonalCenterActivity extends BaseActivity implements OnClickListener {

    private TitleView tiv_title;
    private LinearLayout llayout_sqrz;
    private LinearLayout llayout_wdxqd;
    private LinearLayout llayout_wddd;
    private LinearLayout llayout_fkyj;
    private LinearLayout llayout_bzzx;
    private LinearLayout llayout_gywm;
    private TextView tv_username, tv_sjh, tv_sqrz;
    private TextView tv_logout;
    /**
     * Makes onResume skip one setData call. It starts true because the first resume comes while
     * getData's request is still filling the views, and onActivityResult sets it back to true.
     */
    private Boolean isFirst = true;

    @Override
    public void initializationView() {
        setContentView(R.layout.activity_personal_center);
    }

    @Override
    public void findView() {
        tiv_title = (TitleView) findViewById(R.id.tiv_title);
        llayout_sqrz = (LinearLayout) findViewById(R.id.llayout_sqrz);
        tv_username = (TextView) findViewById(R.id.tv_username);
        tv_sjh = (TextView) findViewById(R.id.tv_sjh);
        tv_sqrz = (TextView) findViewById(R.id.tv_sqrz);
        tv_logout = (TextView) findViewById(R.id.tv_logout);
        llayout_wdxqd = (LinearLayout) findViewById(R.id.llayout_wdxqd);
        llayout_wddd = (LinearLayout) findViewById(R.id.llayout_wddd);
        llayout_fkyj = (LinearLayout) findViewById(R.id.llayout_fkyj);
        llayout_bzzx = (LinearLayout) findViewById(R.id.llayout_bzzx);
        llayout_gywm = (LinearLayout) findViewById(R.id.llayout_gywm);

        // Every clickable view shares this activity's onClick, which switches on view id; the
        // title's left area is matched there as llayout_title_left.
        tiv_title.setLeftClickListener(this);
        tv_username.setOnClickListener(this);
        tv_sqrz.setOnClickListener(this);
        llayout_wdxqd.setOnClickListener(this);
        llayout_wddd.setOnClickListener(this);
        llayout_fkyj.setOnClickListener(this);
        llayout_bzzx.setOnClickListener(this);
        llayout_gywm.setOnClickListener(this);
        tv_logout.setOnClickListener(this);

        // Fetched once per creation; later refreshes in onResume only reread stored data without a
        // network call.
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isFirst) {
            setData();
        } else {
            isFirst = false;
        }
    }

    public void getData() {
        HashMap<String, String> params = new HashMap<>();
        // The session id is the one saved in UserInfoManager; after logout it is an empty string.
        params.put("sessionId", UserInfoManager.getSessionId(this));
        AppRequest.postString(this, "https://app.service.example/api/user/read/getUserInfor.do", params,
                new RequestCallback() {
                    @Override
                    public void Success(String response) {
                        super.Success(response);
                        UserInfo userInfo = JsonUtil.getBean(response,
                                UserInfo.class);
                        // Both the in-memory singleton and persisted storage get the new info;
                        // setData reads the stored copy, so skipping the second call would leave
                        // the views on older data.
                        UserManager.getInstance().setUserInfo(userInfo);
                        UserInfoManager.setUserInfo(mContext, userInfo);
                        setData();
                    }

                    @Override
                    public void onError(String str) {
                        // Failures only run the base handling; the views keep whatever they showed
                        // before.
                        super.onError(str);
                    }
                });
    }

    private void setData() {
        // Logged-out users see a login prompt in place of the name, and the certification row and
        // logout button are hidden.
        if (UserInfoManager.getUserLogin(mContext)) {
            // Refills the singleton from storage when it is empty, so both hold the same user.
            if (UserManager.getInstance().getUserInfo() == null) {
                UserManager.getInstance().setUserInfo(
                        UserInfoManager.getUserInfo(mContext));
            }
            UserInfo userInfo = UserInfoManager.getUserInfo(mContext);
            tv_username.setText(userInfo.getRealName());
            String cellphone = userInfo.getCellphone();
            // Keeps the first three and the last two characters of an 11-character number, e.g.
            // 12345678901 becomes 123******01; the indexes expect at least 11 characters.
            tv_sjh.setText(cellphone.substring(0, 3) + "******"
                    + cellphone.substring(9, 11));

            // 认证状态
            int authenticate = userInfo.getAuthenticate();
            int audit = userInfo.getAudit();
            // A verified user wins over any audit value. Otherwise audit 1 or 3 shows "waiting for
            // review" and 0 offers to apply, and only the apply state leaves the label clickable.
            // Any other audit value leaves the label text and clickability as they were.
            if (authenticate == 1) {
                tv_sqrz.setText("认证成功");
                tv_sqrz.setClickable(false);
            } else if (audit == 1 || audit == 3) {
                tv_sqrz.setText("等待审核");
                tv_sqrz.setClickable(false);
            } else if (audit == 0) {
                tv_sqrz.setText("申请认证");
                tv_sqrz.setClickable(true);
            }
            llayout_sqrz.setVisibility(View.VISIBLE);
            tv_logout.setVisibility(View.VISIBLE);
        } else {
            tv_username.setText("立即登录");
            llayout_sqrz.setVisibility(View.GONE);
            tv_logout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llayout_title_left:
                finish();
                break;
            case R.id.tv_username:
                // Entries that need an account send logged-out users to LoginActivity instead.
                if (UserInfoManager.getUserLogin(mContext)) {
                    setIntent(UserActivity.class);
                } else {
                    setIntent(LoginActivity.class);

                }
                break;
            case R.id.tv_sqrz:
                Intent intent = new Intent(this,
                        ApplicationCertificationActivity.class);
                // Request code 1 is what onActivityResult checks before marking the request as
                // pending.
                startActivityForResult(intent, 1);
                break;
            case R.id.llayout_wdxqd:
                if (UserInfoManager.getUserLogin(mContext)) {
                    setIntent(MyDemandListActivity.class);
                } else {
                    setIntent(LoginActivity.class);
                }

                break;
            case R.id.llayout_wddd:
                if (UserInfoManager.getUserLogin(mContext)) {
                    setIntent(MyOrderActivity.class);
                } else {
                    setIntent(LoginActivity.class);

                }
                break;
            case R.id.llayout_fkyj:
                if (UserInfoManager.getUserLogin(mContext)) {
                    setIntent(FeedbackActivity.class);
                } else {
                    setIntent(LoginActivity.class);

                }
                break;
            case R.id.llayout_bzzx:
                setIntent(HelpCenterActivty.class);
                break;
            case R.id.llayout_gywm:
                setIntent(AboutUsActivity.class);
                break;
            case R.id.tv_logout:
                // Clears every place getData stores the user, so later login checks and setData
                // see a logged-out user. The views are switched to the logged-out state here
                // directly rather than through setData.
                UserManager.getInstance().setUserInfo(null);
                UserInfoManager.setUserInfo(mContext, "");
                UserInfoManager.setUserLogin(mContext, false);
                UserInfoManager.setSessionId(mContext, "");
                ToastTools.showShort(PersonalCenterActivity.this, "退出登录");
                tv_username.setText("立即登录");
                llayout_sqrz.setVisibility(View.GONE);
                tv_logout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Sets the pending label locally and arms isFirst, because onResume runs right after this
        // and would otherwise redraw the label from stored info that this screen has not
        // refetched.
        if (resultCode == RESULT_OK) {
            if (1 == requestCode) {
                tv_sqrz.setText("等待审核");
                tv_sqrz.setClickable(false);
                isFirst = true;
            }
        }
    }
}
