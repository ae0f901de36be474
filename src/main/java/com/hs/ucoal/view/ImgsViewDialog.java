/*
 * Builds its full-screen layout in code: a black frame holding a ViewPager, with a page counter on
 * top. Either setImgUrls turns its input into a list of addresses. fillPages keeps the non-blank
 * ones in urls and gives the pager a new adapter, which makes one ImageView per page and loads it
 * through the shared Picasso. The counter is redrawn on each fill and on each page change.
 */
package com.hs.ucoal.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.hs.ucoal.bean.ImageUrlVo;
import com.hs.ucoal.okhttp.OkHttpUtils;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看附件图片: the images at the given addresses, a page each, over the whole screen, with a
 * "1/3" counter; a tap closes it.
 */
public class ImgsViewDialog extends Dialog {

	/**
	 * Built once by getPicasso and shared by every dialog.
	 */
	private static Picasso picasso;

	private final List<String> urls = new ArrayList<String>();
	private final ViewPager viewPager;
	private final TextView tv_count;

	/**
	 * The app's one Picasso: loads through the shared OkHttp client, so image addresses take the
	 * same host setting as every request.
	 */
	public static synchronized Picasso getPicasso(Context context) {
		if (picasso == null) {
			// The application context keeps the shared instance from holding on to whichever
			// activity asked first.
			picasso = new Picasso.Builder(context.getApplicationContext())
					.downloader(new OkHttp3Downloader(OkHttpUtils.getClient())).build();
		}
		return picasso;
	}

	public ImgsViewDialog(Context context) {
		super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		FrameLayout layout = new FrameLayout(context);
		layout.setBackgroundColor(Color.BLACK);
		viewPager = new ViewPager(context);
		layout.addView(viewPager, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		tv_count = new TextView(context);
		tv_count.setTextColor(Color.WHITE);
		tv_count.setTextSize(16);
		// Converts 16dp to pixels: at density 2 the padding is 32 px on each side.
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		tv_count.setPadding(pad, pad, pad, pad);
		layout.addView(tv_count, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.TOP | Gravity.CENTER_HORIZONTAL));
		setContentView(layout);
		setCanceledOnTouchOutside(true);
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showCount();
			}
		});
	}

	/** The addresses of the list's items; items without one are left out. */
	public void setImgUrls(ArrayList<ImageUrlVo> imgUrls) {
		List<String> list = new ArrayList<String>();
		if (imgUrls != null) {
			for (ImageUrlVo vo : imgUrls) {
				if (vo != null) {
					list.add(vo.getImageUrl());
				}
			}
		}
		fillPages(list);
	}

	/** One address, or several separated by commas. */
	public void setImgUrls(String imgUrls) {
		List<String> list = new ArrayList<String>();
		if (imgUrls != null) {
			// Splitting "a, b,,c" gives "a", " b", "" and "c"; fillPages trims them and drops the
			// blank one, leaving three pages.
			for (String url : imgUrls.split(",")) {
				list.add(url);
			}
		}
		fillPages(list);
	}

	private void fillPages(List<String> list) {
		urls.clear();
		for (String url : list) {
			// This check also drops null addresses that come from ImageUrlVo items.
			if (url != null && url.trim().length() > 0) {
				urls.add(url.trim());
			}
		}
		viewPager.setAdapter(new ImgsAdapter());
		showCount();
	}

	private void showCount() {
		// With three addresses, on the first page this reads "1/3"; with none it is blank.
		tv_count.setText(urls.isEmpty() ? "" : (viewPager.getCurrentItem() + 1) + "/" + urls.size());
	}

	private class ImgsAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return urls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(container.getContext());
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// Tapping any page closes the whole dialog.
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
			getPicasso(container.getContext()).load(urls.get(position)).into(imageView);
			container.addView(imageView);
			// The view itself is the page key, which is what isViewFromObject's identity check
			// expects.
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
