/*
 * Builds one horizontal row in code: a name cell followed by three columns, each a small grey
 * label over a value. setContent sets the labels and hides columns that have none; setRatio sets
 * the values, so a row can show two or three measurements.
 */
package com.hs.ucoal.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 商品详情的指标行: a name, then up to three columns of a label over its value.
 */
public class ProductItem extends LinearLayout {

	private TextView tv_name;
	private final LinearLayout[] columns = new LinearLayout[3];
	private final TextView[] labels = new TextView[3];
	private final TextView[] values = new TextView[3];

	public ProductItem(Context context) {
		this(context, null);
	}

	public ProductItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		int pad = dp(8);
		setPadding(pad, pad, pad, pad);
		tv_name = text(context, 14, Color.parseColor("#333333"));
		// Width 0 with weight 1, for the name and for each column, splits the row into four equal
		// parts.
		addView(tv_name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		for (int i = 0; i < 3; i++) {
			columns[i] = new LinearLayout(context);
			columns[i].setOrientation(VERTICAL);
			columns[i].setGravity(Gravity.CENTER_HORIZONTAL);
			labels[i] = text(context, 12, Color.parseColor("#999999"));
			values[i] = text(context, 14, Color.parseColor("#333333"));
			columns[i].addView(labels[i]);
			columns[i].addView(values[i]);
			addView(columns[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
	}

	/**
	 * The text size is given in sp, so it follows the user's font scale.
	 */
	private TextView text(Context context, int sp, int color) {
		TextView tv = new TextView(context);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
		tv.setTextColor(color);
		tv.setGravity(Gravity.CENTER);
		return tv;
	}

	private int dp(int dp) {
		// Converts dp to pixels for this screen; 8dp at density 2 is 16 px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	public void setName(String name) {
		tv_name.setText(name);
	}

	/** The three labels; an empty or null label hides its column (its place kept, so rows line up). */
	public void setContent(String one, String two, String three) {
		String[] texts = {one, two, three};
		for (int i = 0; i < 3; i++) {
			labels[i].setText(texts[i]);
			columns[i].setVisibility(texts[i] == null || texts[i].length() == 0 ? View.INVISIBLE : View.VISIBLE);
		}
	}

	/** The values under the first two labels. */
	public void setRatio(String one, String two) {
		// Leaves the third value untouched.
		values[0].setText(one);
		values[1].setText(two);
	}

	/** The values under the three labels. */
	public void setRatio(String one, String two, String three) {
		setRatio(one, two);
		values[2].setText(three);
	}
}
