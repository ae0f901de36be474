/*
 * Shows the update text and closes on either button, then tells the given handler which button was
 * pressed; back and outside touches do not close it.
 */
package com.hs.ucoal.update;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.hs.ucoal.R;

/**
 * 版本更新提示框: 立即更新 -> 消息 1, 以后再说 -> 消息 2
 */
public class UpdateDialog extends Dialog implements View.OnClickListener {

	private UpdateHandler mHandler;

	public UpdateDialog(Context context, int theme, UpdateHandler handler, String content) {
		super(context, theme);
		mHandler = handler;
		setContentView(R.layout.dialog_update);
		// 只能通过按钮关闭, 否则启动页会停住
		setCancelable(false);
		((TextView) findViewById(R.id.tv_update_content)).setText(content == null ? "" : content);
		findViewById(R.id.tv_update_now).setOnClickListener(this);
		findViewById(R.id.tv_update_later).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dismissing first means the dialog is gone whichever button was pressed.
		dismiss();
		switch (v.getId()) {
		case R.id.tv_update_now:
			mHandler.sendEmptyMessage(1);
			break;
		case R.id.tv_update_later:
			mHandler.sendEmptyMessage(2);
			break;
		}
	}
}
