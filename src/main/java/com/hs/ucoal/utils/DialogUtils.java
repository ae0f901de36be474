/*
 * Builds and shows one activity's dialogs: a feedback message, a full-screen spinning wait view,
 * an authentication notice, a year-month-day picker and an option list. Every show is posted
 * through activity.runOnUiThread, so callers may start one from any thread. Dialogs created with
 * an id are stored in the dialogs map, and dismiss(id) later finds them there. The wait dialog is
 * kept apart in waitDialog, together with one shared rotation animator. Results go back through
 * the caller's DateComplete callback, or through the activity itself, cast to
 * SelectDialogListener.
 */
package com.hs.ucoal.utils;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hs.ucoal.R;
import com.hs.ucoal.adapter.DialogSelectAdapter;
import com.hs.ucoal.app.consts.Constans;
import com.hs.ucoal.bean.BaseOption;
import com.hs.ucoal.view.PickerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DialogUtils {
	/**
	 * The single wait dialog this instance owns; each showWaitView call replaces it instead of
	 * stacking a second one.
	 */
	private Dialog waitDialog;
	/**
	 * Shared by every wait dialog this instance builds; getWaitView cancels the previous animator
	 * before making a new one.
	 */
	private ObjectAnimator objectAnimator = null;// 转圈动画
	private Activity activity;
	/**
	 * Dialogs keyed by the caller's id. A repeated id replaces the earlier entry, so dismiss(id)
	 * then reaches only the latest dialog. The wait and authentication dialogs are never stored
	 * here.
	 */
	private Map<String, Dialog> dialogs = new HashMap<String, Dialog>();

	public DialogUtils(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Returns the live map itself, so callers see and can change the same entries that dismiss(id)
	 * uses.
	 */
	public Map<String, Dialog> getDialogs() {
		return dialogs;
	}

	/**
	 * 关闭指定Dialog,交给主线程去处理 </br>
	 * 
	 * @param id
	 *            弹框标识
	 */
	public void dismiss(final String id) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				// An unknown id, or a dialog that is no longer showing, is skipped, so a second
				// call for the same id does nothing.
				Dialog d = dialogs.get(id);
				if (d != null && d.isShowing()) {
					d.dismiss();
				}
			}
		});
	}

	// 评价服务
	public void showFeedback(final String id, String msg) {
		final View view = activity.getLayoutInflater().inflate(R.layout.dialog_feedback, null);
		TextView tv_msg = (TextView) view.findViewById(R.id.tv_msg);

		// msg is parsed as HTML, so any tags in it render as styled text instead of appearing
		// literally.
		tv_msg.setText(Html.fromHtml(msg));

		final Dialog dialog = new Dialog(activity, R.style.TranslucentNoFrameDialogStyle);
		// Registered under id so that dismiss(id) can close it later.
		dialogs.put(id, dialog);
		dialog.setContentView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.dialog_slide_bottom);

		// wl is the window's own attribute object, edited in place. Wrap-content size, centring
		// and 0.95 alpha give a floating, slightly translucent box, and onWindowAttributesChanged
		// reports the change to the window.
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.width = WindowManager.LayoutParams.WRAP_CONTENT;
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		wl.gravity = Gravity.CENTER;
		wl.alpha = 0.95f;
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		activity.runOnUiThread(new Runnable() {
			public void run() {
				try {
					// Any exception from show is printed and swallowed, so the caller never learns
					// that showing failed.
					dialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * 显示加载框默认内容 </br>
	 * 
	 */
	public void showWaitView() {
		showWaitView("正在加载中...");
	}

	/**
	 * 显示加载框</br>
	 * 
	 * @param msg
	 *            提示内容
	 */
	public void showWaitView(final String msg) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				try {
					// Closing the previous wait dialog first keeps at most one on screen when
					// calls overlap.
					if (waitDialog != null) {
						waitDialog.dismiss();// 只留一个加载框
					}
					// Built inside the runnable, so inflation and animator setup happen on the UI
					// thread.
					waitDialog = getWaitView(msg);
					waitDialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public void dismissWaitView() {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				try {
					// If no wait dialog was ever shown, waitDialog is null; the resulting
					// exception is caught and printed.
					waitDialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 加载框 </br>
	 * 
	 * @param msg
	 *            提示内容
	 */
	public Dialog getWaitView(String msg) {

		View view = activity.getLayoutInflater().inflate(R.layout.dialog_wait_layout, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.loading_round);
		TextView loading_tv = (TextView) view.findViewById(R.id.loading_tv);
		loading_tv.setText(msg);
		// 控制属性动画效果,转圈效果start
		if (objectAnimator != null) {
			objectAnimator.cancel();
		}
		// Turns the ring image from 0 to 359 degrees every 3000 ms at constant speed, repeating
		// without end. It starts here and is started again in show().
		objectAnimator = ObjectAnimator.ofFloat(imageView, "rotation", 0f, 359f);
		objectAnimator.setDuration(3000);
		objectAnimator.setInterpolator(new LinearInterpolator());
		objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
		objectAnimator.start();
		// 控制属性动画效果,转圈效果end

		// 生成dialog
		Dialog dialog = new Dialog(activity, R.style.TranslucentNoFrameDialogStyle) {
			@Override
			public void dismiss() {
				super.dismiss();

				objectAnimator.end();
			}

			@Override
			public void show() {
				super.show();

				objectAnimator.start();
			}
		};

		// 设置按返回键，动态图停止，页面关闭
		dialog.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Reacts only to key release, so one press closes the dialog once. Back or Escape
				// dismisses the dialog and also finishes the activity. Returning false leaves the
				// event unconsumed.
				if (event.getAction() == KeyEvent.ACTION_UP) {
					if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
						dialog.dismiss();
						activity.finish();// 结束当前页面
					}
				}
				return false;
			}
		});
		// Full-screen content, with outside touches ignored, so the wait view covers the page
		// until it is dismissed or Back is pressed.
		dialog.setContentView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		dialog.setCanceledOnTouchOutside(false);
		Window window = dialog.getWindow();
		LayoutParams lp = window.getAttributes();
		lp.height = LayoutParams.MATCH_PARENT;
		lp.width = LayoutParams.MATCH_PARENT;
		window.setAttributes(lp);
		return dialog;
	}

	/**
	 * 认证弹框</br>
	 * 
	 */
	public void showSQRZ() {
		// This dialog is not added to dialogs, so only its OK button or an outside touch closes
		// it.
		final View view = activity.getLayoutInflater().inflate(R.layout.dialog_sqrz_layout, null);
		Button dialog_ok = (Button) view.findViewById(R.id.dialog_ok);
		final Dialog dialog = new Dialog(activity, R.style.TranslucentNoFrameDialogStyle);
		dialog.setContentView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		dialog.setCanceledOnTouchOutside(true);
		dialog_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.dismiss();
			}
		});
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.dialog_slide_bottom);

		WindowManager.LayoutParams wl = window.getAttributes();
		wl.width = WindowManager.LayoutParams.WRAP_CONTENT;
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		wl.gravity = Gravity.CENTER;
		wl.alpha = 0.95f;
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		activity.runOnUiThread(new Runnable() {
			public void run() {
				try {
					dialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 日期选择框 </br>
	 * 
	 * @param maxDate
	 *            最大限制日期
	 * @param minDate
	 *            最小限制日期
	 * @param maxErr
	 *            最大限制日期提示
	 * @param minErr
	 *            最小限制日期提示
	 * @param dc
	 *            声明好的回调接口（）
	 */
	public void showDateDialog(final String id, String date, int type, final String maxDate, final String minDate, final String maxErr, final String minErr, final DateComplete dc) {

		final View view = activity.getLayoutInflater().inflate(R.layout.dialog_date_layout, null);

		final PickerView year = (PickerView) view.findViewById(R.id.year);
		final PickerView month = (PickerView) view.findViewById(R.id.month);
		final PickerView day = (PickerView) view.findViewById(R.id.day);

		TextView cancel = (TextView) view.findViewById(R.id.dialog_lbtn);
		TextView ok = (TextView) view.findViewById(R.id.dialog_rbtn);
		ArrayList<String> yList = new ArrayList<String>();

		int yy, mm, dd;
		int currentYear = Integer.parseInt(MyUtils.getSystemTime(8));

		// Type 1 lists every year from 1900 through the current year. Any other type lists eight
		// years, from three before to four after the current year.
		if (type == 1) {
			for (int i = 1900; i <= currentYear; i++) {
				yList.add(String.valueOf(i));
			}
		} else {
			for (int i = -3; i < 5; i++) {
				yList.add(String.valueOf(currentYear + i));
			}
		}

		// A non-empty date must be laid out as yyyy-MM-dd. Characters 0-3, 5-6 and 8-9 are read,
		// so a shorter string throws StringIndexOutOfBoundsException and a non-digit throws
		// NumberFormatException. With no date, yy, mm and dd come from MyUtils.getSystemTime.
		if (MyUtils.isEmpty(date)) {

			yy = currentYear;
			mm = Integer.parseInt(MyUtils.getSystemTime(9));
			dd = Integer.parseInt(MyUtils.getSystemTime(10));

		} else {
			yy = Integer.parseInt(date.substring(0, 4).trim());
			mm = Integer.parseInt(date.substring(5, 7).trim());
			dd = Integer.parseInt(date.substring(8, 10).trim());
		}

		// 一个是要显示的内容集合，一个是现在默认的内容
		year.setData(yList, MyUtils.getListIndex(yList, String.valueOf(yy)));
		// month gets a count of 12 and day gets the count from getDayNum for the starting year and
		// month, each with its starting value.
		month.setData(12, mm);
		day.setData(getDayNum(yy, mm), dd);

		year.setOnSelectListener(new PickerView.onSelectListener() {

			@Override
			public void onSelect(String text, int mCurrentSelected) {

				int yr = Integer.parseInt(text);

				int d = Integer.parseInt(day.getSelectedString());

				// Only February's length depends on the year, so other months are left alone. The
				// test is for the exact string "02", and the leap rule matches getDayNum: 1900
				// gives 28 and 2000 gives 29.
				if (month.getSelectedString().equals("02")) {
					if ((yr % 4 == 0 && yr % 100 != 0) || yr % 400 == 0) {
						day.setData(29, d);
					} else {
						day.setData(28, d);
					}
					day.invalidate();
				}
			}
		});

		month.setOnSelectListener(new PickerView.onSelectListener() {
			@Override
			public void onSelect(String text, int mCurrentSelected) {

				int y = Integer.parseInt(year.getSelectedString());
				int m = Integer.parseInt(text);
				int d = Integer.parseInt(day.getSelectedString());

				// A month change recomputes the day count for the selected year and passes the
				// current day along as the value to keep.
				day.setData(getDayNum(y, m), d);
				day.invalidate();
			}
		});

		// 确定按钮只需要把这个dialog的ID给，本工具类关闭，交给主线程去处理就行了
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The date is joined from the picker texts and checked against each bound that is
				// not empty. A date outside a bound only shows that bound's error toast and leaves
				// the dialog open. Only a date inside both bounds closes the dialog and reaches
				// dc.
				String endDate = year.getSelectedString() + "-" + month.getSelectedString() + "-" + day.getSelectedString();

				if (!MyUtils.isEmpty(maxDate) && MyUtils.comparisonDate(endDate, maxDate) > 0) {
					ToastTools.showShort(activity, maxErr);
				} else if (!MyUtils.isEmpty(minDate) && MyUtils.comparisonDate(endDate, minDate) < 0) {
					ToastTools.showShort(activity, minErr);
				} else {
					dismiss(id);// 关闭执行
					dc.sucess(year.getSelectedString() + "-" + month.getSelectedString() + "-" + day.getSelectedString(), year.getSelectedString(), month.getSelectedString(), day.getSelectedString());
				}
			}
		});

		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss(id);// 关闭执行
			}
		});

		// Stored under id so that the OK and Cancel handlers above can close it through
		// dismiss(id).
		final Dialog dialog = new Dialog(activity, R.style.TranslucentNoFrameDialogStyle);
		dialogs.put(id, dialog);
		dialog.setContentView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.dialog_slide_bottom);

		WindowManager.LayoutParams wl = window.getAttributes();
		wl.width = WindowManager.LayoutParams.WRAP_CONTENT;
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		wl.gravity = Gravity.CENTER;
		wl.alpha = 0.95f;
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		activity.runOnUiThread(new Runnable() {
			public void run() {
				try {
					dialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Gives the number of days in a month. Months 1, 3, 5, 7, 8, 10 and 12 give 31, and months 4,
	 * 6, 9 and 11 give 30. Month 2 follows the Gregorian rule, so (1900, 2) gives 28 and (2000, 2)
	 * gives 29. Any other month number keeps the default of 30.
	 */
	public static int getDayNum(int year, int month) {
		int day = 30;
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			day = 31;
			break;
		case 4:
		case 6:
		case 9:
		case 11:
			day = 30;
			break;
		case 2:
			if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
				day = 29;
			} else {
				day = 28;
			}
			break;
		default:
			break;
		}

		return day;
	}

	/**
	 * Single-choice result shared by all select dialogs of this instance. Each showSelectsDialog
	 * call resets it, so only the latest list is tracked.
	 */
	private BaseOption baseOption;

	/**
	 * @作用：显示类型选择框
	 * @param id
	 *            弹框标识
	 * @param isMultiselect
	 *            是否多选
	 * @param baseOptions
	 *            选项列表
	 * @param isTouchOutside
	 *            是否可点击外部关闭
	 */
	public Dialog showSelectsDialog(final String id, boolean isMultiselect, final ArrayList<BaseOption> baseOptions, boolean isTouchOutside) {
		final Dialog dialog = new Dialog(activity, R.style.TranslucentNoFrameDialogStyle);
		dialogs.put(id, dialog);
		dialog.setCanceledOnTouchOutside(isTouchOutside);
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_select_layout);
		window.setGravity(Gravity.CENTER);
		window.setWindowAnimations(R.style.dialog_slide_bottom);

		WindowManager.LayoutParams lp = window.getAttributes();
		// Height is 70% of Constans.PHONE_H, so 1920 gives 1344; width wraps the content.
		lp.height = (int) (Constans.PHONE_H * 0.7);
		lp.width = LayoutParams.WRAP_CONTENT;

		window.setAttributes(lp);

		activity.runOnUiThread(new Runnable() {
			public void run() {
				try {
					dialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// The activity must implement SelectDialogListener; otherwise this cast throws
		// ClassCastException after the show has already been posted.
		final SelectDialogListener selectsDialogListener = (SelectDialogListener) activity;
		final DialogSelectAdapter selectsAdapter = new DialogSelectAdapter(activity);
		selectsAdapter.setBaseOptions(baseOptions);

		ListView lv_select = (ListView) window.findViewById(R.id.lv_select);
		lv_select.setAdapter(selectsAdapter);
		Button dialog_lbtn = (Button) window.findViewById(R.id.dialog_lbtn);
		Button dialog_rbtn = (Button) window.findViewById(R.id.dialog_rbtn);

		baseOption = null;
		// A preselected item becomes the starting answer only in single-choice mode, and if
		// several are flagged the last one wins. In multi-choice mode baseOption stays null, and
		// the choices live in the flags of baseOptions.
		for (BaseOption selectObject : baseOptions) {
			if (!isMultiselect && selectObject.isSelected()) {
				baseOption = selectObject;// 单选时已选中的项
			}
		}
		lv_select.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// In multi-choice mode a tap toggles the item. In single-choice mode a tap on the
				// selected item is ignored; any other tap clears every flag and then selects the
				// tapped item, so exactly one stays selected.
				if (baseOptions.get(position).isSelected()) {
					if (isMultiselect) {
						baseOptions.get(position).setSelected(false);
						selectsAdapter.notifyDataSetChanged();
					}
				} else {
					if (isMultiselect) {
						baseOptions.get(position).setSelected(true);
						selectsAdapter.notifyDataSetChanged();
					} else {
						for (BaseOption selectObject : baseOptions) {
							selectObject.setSelected(false);
						}
						baseOptions.get(position).setSelected(true);
						baseOption = baseOptions.get(position);
						selectsAdapter.notifyDataSetChanged();
					}
				}
			}
		});
		dialog_lbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss(id);// 关闭执行
			}
		});
		dialog_rbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passing id lets one activity tell its dialogs apart. In multi-choice mode the
				// option argument is null, and the listener must read the flags in the caller's
				// baseOptions list, which were changed in place.
				if (selectsDialogListener != null) {
					selectsDialogListener.selectDialogListener(id, baseOption);
				}
				dismiss(id);// 关闭执行
			}
		});
		// Returned after the show is posted, so the caller can also dismiss it directly.
		return dialog;
	}

	// dialog点击监听回调接口
	public interface SelectDialogListener {
		/**
		 * Called on the hosting activity with the dialog id and the single chosen option, or null
		 * in multi-choice mode or when nothing was chosen.
		 */
		void selectDialogListener(String dialogId, BaseOption baseOption);
	}

	public interface DateComplete {
		/**
		 * Receives the joined yyyy-MM-dd text, plus its year, month and day parts exactly as the
		 * pickers show them.
		 */
		void sucess(String data, String yy, String mm, String dd);
	}
}
