/*
 * Form that submits a free-text buying demand together with a contact phone number. findView
 * pre-fills the phone field with the stored user number when a user is logged in. On submit both
 * fields are checked, then posted to url while a wait dialog is shown. Success closes the screen;
 * an error leaves it open with the input kept.
 */
package com.hs.ucoal.activity.ucoal;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hs.ucoal.R;
import com.hs.ucoal.app.consts.AppRequest;
import com.hs.ucoal.base.BaseActivity;
import com.hs.ucoal.manager.UserInfoManager;
import com.hs.ucoal.okhttp.callback.RequestCallback;

import java.util.HashMap;
import java.util.Map;

public class BuyGoodsActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout llayout_title_left;
    private TextView tv_submit;
    private EditText content_edit, tel_edit;

    private String url = "https://app.market.example/mobileapp/order/addSimpleDemand.do";

    @Override
    public void initializationView() {
        setContentView(R.layout.activity_buygoods);
    }

    @Override
    public void findView() {
        llayout_title_left = (LinearLayout) findViewById(R.id.llayout_title_left);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        content_edit = (EditText) findViewById(R.id.content_edit);
        tel_edit = (EditText) findViewById(R.id.tel_edit);

        if (UserInfoManager.getUserLogin(BuyGoodsActivity.this))
            tel_edit.setText(UserInfoManager.getUserNumber(BuyGoodsActivity.this));

        llayout_title_left.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llayout_title_left:
                finish();
                break;
            case R.id.tv_submit:
                final String content = content_edit.getText().toString();
                String tel = tel_edit.getText().toString();
                // The demand is checked before the phone, so only the first empty field is
                // reported. Only the exact empty string is rejected, so text made only of spaces
                // passes.
                if (content.equals("")) {
                    Toast.makeText(BuyGoodsActivity.this, "请输入买货需求", Toast.LENGTH_SHORT).show();
                } else if (tel.equals("")) {
                    Toast.makeText(BuyGoodsActivity.this, "请输入联系方式", Toast.LENGTH_SHORT).show();
                } else {
                    dialogUtils.showWaitView("发布中，请稍等");
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("simpleDemand", content);
                    // sessionId is sent only for a logged-in user; otherwise the demand goes out
                    // with just the phone number and source.
                    if (UserInfoManager.getUserLogin(BuyGoodsActivity.this))
                        params.put("sessionId", UserInfoManager.getSessionId(BuyGoodsActivity.this));
                    params.put("phone", tel);
                    params.put("source", "2");

                    AppRequest.postString(BuyGoodsActivity.this, url, params, new RequestCallback() {
                        @Override
                        public void Success(String body) {
                            super.Success(body);
                            dialogUtils.dismissWaitView();
                            Toast.makeText(BuyGoodsActivity.this, "您的需求已经提交，我们的交易员会尽快和您联系", Toast.LENGTH_SHORT).show();
                            finish();
                        }

                        @Override
                        public void onError(String errMsg) {
                            super.onError(errMsg);
                            // Both callbacks dismiss the wait dialog. On error nothing else
                            // happens, so the user can edit the text and submit again.
                            dialogUtils.dismissWaitView();
                        }
                    });
                }

                break;

            default:
                break;
        }
    }
}
