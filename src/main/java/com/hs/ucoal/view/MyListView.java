package com.hs.ucoal.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 底部加载更多的ListView: when the user stops scrolling with the last row in sight, it shows its
 * loading footer and calls OnLoadMore.loadMore(), unless loading is turned off or one is running.
 */
public class MyListView extends ListView implements AbsListView.OnScrollListener {

	/** True from the call to loadMore() until onLoadComplete(). */
	public boolean isLoading = false;
	private boolean canLoading = true;
	private boolean atEnd = false;
	private OnLoadMore onLoadMore;
	private final View footer;

	public MyListView(Context context) {
		this(context, null);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER);
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
		layout.setPadding(pad, pad, pad, pad);
		ProgressBar progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		TextView text = new TextView(context);
		text.setText("正在加载...");
		text.setTextColor(Color.GRAY);
		text.setPadding(pad, 0, 0, 0);
		layout.addView(progress);
		layout.addView(text);
		footer = layout;
		setOnScrollListener(this);
	}

	public void setLoadMoreListen(OnLoadMore onLoadMore) {
		this.onLoadMore = onLoadMore;
	}

	/** Off while a refresh runs, so no page is asked for at the same time. */
	public void setCanLoading(boolean canLoading) {
		this.canLoading = canLoading;
	}

	/** Ends the running load: hides the footer and lets the next one start. */
	public void onLoadComplete() {
		isLoading = false;
		removeFooterView();
	}

	/** Adds the loading footer once; callers add it before setAdapter and remove it after. */
	public void addFooterView() {
		if (getFooterViewsCount() == 0) {
			addFooterView(footer, null, false);
		}
	}

	public void removeFooterView() {
		removeFooterView(footer);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		atEnd = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && atEnd && canLoading && !isLoading && onLoadMore != null) {
			// Set first: loadMore may end the load at once with onLoadComplete.
			isLoading = true;
			addFooterView();
			onLoadMore.loadMore();
		}
	}

	public interface OnLoadMore {
		void loadMore();
	}
}
