/*
 * A dialog for placing an order. The user enters a quantity and picks a start and an end pickup
 * date on two sets of year, month and day pickers; commit then posts them with the session id and
 * goods id. Both constructors run init, which inflates the layout, seeds both picker sets from the
 * same starting date, and keeps each set's day count in step with its own year and month. A
 * successful reply shows a toast and closes the dialog.
 */
package com.hs.ucoal.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.hs.ucoal.R;
import com.hs.ucoal.app.consts.AppRequest;
import com.hs.ucoal.manager.UserInfoManager;
import com.hs.ucoal.okhttp.callback.RequestCallback;
import com.hs.ucoal.view.PickerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OrderDialog extends Dialog {
	private Context mContext;
	private EditText mSumEdit;
	private String url = "https://app.example/umeiapp/order/placeAnOrder.do";
	/**
	 * Optional yyyy-MM-dd starting date for both picker sets; when it is empty the pickers start
	 * from MyUtils.getSystemTime values.
	 */
	private String date;
	/**
	 * Sent as goodsId. The single-argument constructor leaves this field and date unset.
	 */
	private String id;

	public OrderDialog(Context context) {
		super(context);
		this.mContext = context;
		init();
	}

	public OrderDialog(Context context, int theme, String date, String id) {
		super(context, theme);
		this.mContext = context;
		this.date = date;
		this.id = id;
		init();
	}

	private void init() {
		setContentView(R.layout.order_dialog);
		final PickerView year = (PickerView) this.findViewById(R.id.year);
		final PickerView month = (PickerView) this.findViewById(R.id.month);
		final PickerView day = (PickerView) this.findViewById(R.id.day);
		final PickerView year1 = (PickerView) this.findViewById(R.id.year1);
		final PickerView month1 = (PickerView) this.findViewById(R.id.month1);
		final PickerView day1 = (PickerView) this.findViewById(R.id.day1);
		mSumEdit = (EditText) this.findViewById(R.id.sum_edit);
		ImageView cancel = (ImageView) this.findViewById(R.id.cancel);
		Button commit = (Button) this.findViewById(R.id.commit);
		// Accepts digits with a decimal point; the watcher from MyUtils is attached to the same
		// field.
		mSumEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		MyUtils.getDoubleInputLimitTextWatcher().setEditText(mSumEdit);
		commit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only an empty quantity is rejected here; otherwise the text is sent exactly as
				// typed.
				if (mSumEdit.getText().toString().equals("")) {
					Toast.makeText(mContext, "请填写数量", Toast.LENGTH_SHORT).show();
				} else {
					String startDate = year.getSelectedString() + "-" + month.getSelectedString() + "-" + day.getSelectedString();
					String endDate = year1.getSelectedString() + "-" + month1.getSelectedString() + "-" + day1.getSelectedString();
					commit(mSumEdit.getText().toString(), startDate, endDate);
				}
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		ArrayList<String> yList = new ArrayList<String>();

		int yy, mm, dd, currentYear;
		currentYear = Integer.parseInt(MyUtils.getSystemTime(8));

		// Always eight years, from three before to four after the current year.
		for (int i = -3; i < 5; i++) {
			yList.add(String.valueOf(currentYear + i));
		}

		if (MyUtils.isEmpty(date)) {

			yy = currentYear;
			mm = Integer.parseInt(MyUtils.getSystemTime(9));
			dd = Integer.parseInt(MyUtils.getSystemTime(10));

		} else {
			// A non-empty date must follow yyyy-MM-dd, because it is read by fixed character
			// positions.
			yy = Integer.parseInt(date.substring(0, 4).trim());
			mm = Integer.parseInt(date.substring(5, 7).trim());
			dd = Integer.parseInt(date.substring(8, 10).trim());
		}

		// 一个是要显示的内容集合，一个是现在默认的内容
		year.setData(yList, MyUtils.getListIndex(yList, String.valueOf(yy)));
		month.setData(12, mm);
		day.setData(DialogUtils.getDayNum(yy, mm), dd);

		// The end pickers start on the same date as the start pickers.
		year1.setData(yList, MyUtils.getListIndex(yList, String.valueOf(yy)));
		month1.setData(12, mm);
		day1.setData(DialogUtils.getDayNum(yy, mm), dd);
		year.setOnSelectListener(new PickerView.onSelectListener() {

			@Override
			public void onSelect(String text, int mCurrentSelected) {

				int yr = Integer.parseInt(text);

				int d = Integer.parseInt(day.getSelectedString());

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

				day.setData(DialogUtils.getDayNum(y, m), d);
				day.invalidate();
			}
		});

		// The end pickers repeat the start pickers' February and month handling, using their own
		// year1, month1 and day1.
		year1.setOnSelectListener(new PickerView.onSelectListener() {

			@Override
			public void onSelect(String text, int mCurrentSelected) {

				int yr = Integer.parseInt(text);

				int d = Integer.parseInt(day1.getSelectedString());

				if (month1.getSelectedString().equals("02")) {
					if ((yr % 4 == 0 && yr % 100 != 0) || yr % 400 == 0) {
						day1.setData(29, d);
					} else {
						day1.setData(28, d);
					}
					day1.invalidate();
				}
			}
		});

		month1.setOnSelectListener(new PickerView.onSelectListener() {
			@Override
			public void onSelect(String text, int mCurrentSelected) {

				int y = Integer.parseInt(year1.getSelectedString());
				int m = Integer.parseInt(text);
				int d = Integer.parseInt(day1.getSelectedString());

				day1.setData(DialogUtils.getDayNum(y, m), d);
				day1.invalidate();
			}
		});
	}

	private void commit(String sum, String startdate, String enddata) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("goodsId", id);
		params.put("sessionId", UserInfoManager.getSessionId(mContext));
		params.put("goodsCount", sum);
		params.put("pickUpGoodsStartTime", startdate);
		params.put("pickUpGoodsEndTime", enddata);
		// source is "2" for every order sent from this dialog.
		params.put("source", "2");
		AppRequest.postString(mContext, url, params, new RequestCallback() {
			@Override
			public void Success(String body) {
				super.Success(body);
				Toast.makeText(mContext, "下单成功", Toast.LENGTH_SHORT).show();
				// The dialog closes only on success; on error it stays open with its entries
				// intact.
				dismiss();
			}

			@Override
			public void onError(String errMsg) {
				super.onError(errMsg);
			}
		});
	}
}
