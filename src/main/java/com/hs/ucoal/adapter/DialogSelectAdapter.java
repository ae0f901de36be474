package com.hs.ucoal.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hs.ucoal.bean.BaseOption;

import java.util.ArrayList;

/**
 * 选择弹框的选项: one row per option, its name, with a checked mark and the accent colour when
 * it is selected.
 */
public class DialogSelectAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<BaseOption> baseOptions;

	public DialogSelectAdapter(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Keeps the caller's list by reference: the dialog flips the flags and calls
	 * notifyDataSetChanged. A null list shows no rows.
	 */
	public void setBaseOptions(ArrayList<BaseOption> baseOptions) {
		this.baseOptions = baseOptions;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return baseOptions == null ? 0 : baseOptions.size();
	}

	@Override
	public Object getItem(int position) {
		return baseOptions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv_name = (TextView) convertView;
		if (tv_name == null) {
			tv_name = new TextView(activity);
			int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, activity.getResources().getDisplayMetrics());
			tv_name.setPadding(pad, pad, pad, pad);
			tv_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			tv_name.setGravity(Gravity.CENTER_VERTICAL);
			tv_name.setCompoundDrawablePadding(pad);
		}
		BaseOption baseOption = baseOptions.get(position);
		tv_name.setText(baseOption.getName());
		tv_name.setTextColor(baseOption.isSelected() ? Color.parseColor("#f45d35") : Color.parseColor("#333333"));
		tv_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, baseOption.isSelected()
				? android.R.drawable.checkbox_on_background : android.R.drawable.checkbox_off_background, 0);
		return tv_name;
	}
}
