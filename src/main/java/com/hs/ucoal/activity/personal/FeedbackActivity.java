/*
 * Collects free-text feedback and sends it when the title's right button is pressed. feedback
 * rejects empty input locally. Otherwise it posts the text with the user's cellphone as the
 * contact, a fixed android source tag and the session id. On success a thank-you dialog is shown,
 * and handler runs runnable two seconds later to close the activity. On failure the server's
 * errMsg, or a default message, is toasted and the screen stays open.
 */
package com.hs.ucoal.activity.personal;

import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import com.hs.ucoal.R;
import com.hs.ucoal.base.BaseActivity;
import com.hs.ucoal.manager.UserInfoManager;
import com.hs.ucoal.manager.UserManager;
import com.hs.ucoal.okhttp.OkHttpUtils;
import com.hs.ucoal.okhttp.callback.StringCallback;
import com.hs.ucoal.utils.JsonUtil;
import com.hs.ucoal.utils.MyUtils;
import com.hs.ucoal.utils.ToastTools;
import com.hs.ucoal.view.titleview.TitleView;

import okhttp3.Call;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
    private TitleView tiv_title;
    private EditText et_feedback;
    /**
     * The handler is created along with the activity on the main thread, so the delayed runnable
     * calls finish on that thread after the success dialog.
     */
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    @Override
    public void initializationView() {
        setContentView(R.layout.activity_feedback);
    }

    @Override
    public void findView() {
        tiv_title = (TitleView) findViewById(R.id.tiv_title);
        et_feedback = (EditText) findViewById(R.id.et_feedback);

        tiv_title.setLeftClickListener(this);
        tiv_title.setRightClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llayout_title_left://返回
                finish();
                break;
            case R.id.tv_titletext_right://提交
                feedback();
                break;
        }
    }

    /**
     * 意见★反馈
     */
    private void feedback() {
        String feedback = et_feedback.getText().toString().trim();
        // The text is trimmed first, so feedback made only of whitespace is refused without a
        // request.
        if (MyUtils.isEmpty(feedback)) {
            ToastTools.showShort(this, "请输入反馈意见");
        } else {
            dialogUtils.showWaitView();
            OkHttpUtils.post().url("https://app.example/umeiapp/user/write/feedback.do")
                    .addParams("feedback", feedback)
                    .addParams("contactWay", UserManager.getInstance().getUserInfo().getCellphone())
                    .addParams("source", "android")
                    .addParams("sessionId", UserInfoManager.getSessionId(this)).build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ToastTools.showShort(mContext, "网络异常，请稍候再试");
                            dialogUtils.dismissWaitView();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            dialogUtils.dismissWaitView();
                            boolean success = JsonUtil.getJsontoBoolean(response, "success");
                            if (success) {
                                String msg = "感谢您对<font color='red'>示例平台</font>的支持";
                                dialogUtils.showFeedback("feedback", msg);
                                // The delay of 2 * 1000 ms keeps the thank-you dialog visible for
                                // two seconds before finish closes the screen.
                                handler.postDelayed(runnable, 2 * 1000);
                            } else {
                                // errMsg is used only when present; an empty or missing one falls
                                // back to the generic failure text.
                                String errMsg = JsonUtil.getJsontoString(response, "errMsg");
                                if (MyUtils.isEmpty(errMsg)) {
                                    ToastTools.showShort(mContext, "反馈意见提交失败");
                                } else {
                                    ToastTools.showShort(mContext, errMsg);
                                }
                            }
                        }
                    });
        }
    }
}
