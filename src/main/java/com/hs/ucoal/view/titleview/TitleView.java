/*
 * Builds a reusable title bar from an inflated layout with a clickable left area, a centre title
 * and a clickable right text. The two-argument constructor inflates the layout, caches the child
 * views and applies the XML attributes through the public setters. Callers can later change text,
 * colours, visibility and click handling through the same setters, each of which acts on one
 * cached child view, so those views must be found before any setter runs.
 */
package com.hs.ucoal.view.titleview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hs.ucoal.R;

public class TitleView extends LinearLayout {

	private TextView tv_titletext, tv_titletext_right, tv_titletext_left;
	private LinearLayout llayout_title_left;

	public TitleView(Context context) {
		super(context);
	}

	public TitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_titleview, this);
		// Lookup must follow inflation, because the child views exist only after the layout is
		// attached to this view.
		findView();

		if (attrs != null) {
			// Attributes are read by their index in R.styleable.TitleView
			TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TitleView);
			// The default of 0 equals View.VISIBLE, so both sides show unless the attribute hides
			// them.
			int hasLeftView = ta.getInt(R.styleable.TitleView_tvLeftVisibility, 0);
			int hasRightView = ta.getInt(R.styleable.TitleView_tvRightVisibility, 0);
			ta.getString(R.styleable.TitleView_tvLeftText);
			String rightText = ta.getString(R.styleable.TitleView_tvRightText);
			String titleText = ta.getString(R.styleable.TitleView_tvTitleText);
			// Used when the attribute is absent; the right colour below has the same default.
			int leftTextColor = ta.getColor(R.styleable.TitleView_tvLeftTextColor, Color.parseColor("#f45d35"));
			int rightTextColor = ta.getColor(R.styleable.TitleView_tvRightTextColor, Color.parseColor("#f45d35"));

			setLeftVisibility(hasLeftView);
			setRightVisibility(hasRightView);
			setRightText(rightText);
			setTitleText(titleText);
			setLeftTextColor(leftTextColor);
			setRightTextColor(rightTextColor);
			// Recycled only after every attribute has been read, since the TypedArray cannot be
			// used afterwards.
			ta.recycle();
		}
	}

	private void findView() {
		llayout_title_left = (LinearLayout) findViewById(R.id.llayout_title_left);
		tv_titletext_left = (TextView) findViewById(R.id.tv_titletext_left);
		tv_titletext = (TextView) findViewById(R.id.tv_titletext);
		tv_titletext_right = (TextView) findViewById(R.id.tv_titletext_right);
	}

	/**
	 * The listener goes on the whole left container, so the entire area responds to taps, not only
	 * its text.
	 */
	public void setLeftClickListener(OnClickListener listener) {
		llayout_title_left.setOnClickListener(listener);
	}
	
	/**
	 * Expects a View visibility constant such as VISIBLE, INVISIBLE or GONE.
	 */
	public void setLeftVisibility(int visibility){
		llayout_title_left.setVisibility(visibility);
	}

	public void setRightClickListener(OnClickListener listener) {
		tv_titletext_right.setOnClickListener(listener);
	}
	
	public void setRightVisibility(int visibility) {
		tv_titletext_right.setVisibility(visibility);
	}

	public void setRightText(String rightName) {
		tv_titletext_right.setText(rightName);
	}

	public void setTitleText(String titleName) {
		tv_titletext.setText(titleName);
	}
	
	public void setLeftTextColor(int leftTextColor) {
		tv_titletext_left.setTextColor(leftTextColor);
	}
	
	
	public void setRightTextColor(int rightTextColor) {
		tv_titletext_right.setTextColor(rightTextColor);
	}
}
