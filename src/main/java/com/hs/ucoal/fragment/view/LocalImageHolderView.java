/*
 * One page of the home carousel. createView builds a stretched ImageView, and UpdateUI then loads
 * the page's image address into it through ImgsViewDialog.getPicasso, or clears it when the
 * address is empty.
 */
package com.hs.ucoal.fragment.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.hs.ucoal.view.ImgsViewDialog;

/**
 * 首页广告轮播的一页: an ImageView that loads the banner's image address.
 */
public class LocalImageHolderView implements Holder<String> {

	private ImageView imageView;

	@Override
	public View createView(Context context) {
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		return imageView;
	}

	@Override
	public void UpdateUI(Context context, int position, String data) {
		if (TextUtils.isEmpty(data)) {
			// Clearing keeps an earlier image from staying in this view when the address is empty
			// or null.
			imageView.setImageDrawable(null);
		} else {
			ImgsViewDialog.getPicasso(context).load(data).into(imageView);
		}
	}
}
