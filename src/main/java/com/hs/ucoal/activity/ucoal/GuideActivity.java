/*
 * Shows a swipeable guide of three text pages and, when the start button is tapped, opens the main
 * screen and closes itself. findView depends on the layout that initializationView sets, since its
 * lookups read views from that layout. The inner adapter builds each page on demand from the pages
 * array, so the page count and the text of every page both come from that one array.
 */
package com.hs.ucoal.activity.ucoal;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hs.ucoal.R;
import com.hs.ucoal.base.BaseActivity;

/**
 * 引导页: 未登录时启动页之后进入, 点"立即体验"进入首页
 */
public class GuideActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Each entry becomes one page; adding an entry also raises the total shown in the "n / total"
	 * counter.
	 */
	private final String[] pages = {"找煤 · 海量煤源随时查", "买煤 · 在线询价快速下单", "运煤 · 订单进度一手掌握"};
	private ViewPager vp_guide;
	private TextView tv_guide_start;

	@Override
	public void initializationView() {
		setContentView(R.layout.activity_guide);
	}

	@Override
	public void findView() {
		vp_guide = (ViewPager) findViewById(R.id.vp_guide);
		tv_guide_start = (TextView) findViewById(R.id.tv_guide_start);
		vp_guide.setAdapter(new GuidePagerAdapter());
		tv_guide_start.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_guide_start:
			// setIntent comes from the base class; finishing right after it takes the guide off
			// the stack, so back does not return here.
			setIntent(MainActivity.class);
			finish();
			break;
		}
	}

	private class GuidePagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return pages.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page is returned as its own key object, so an identity check is enough.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			TextView page = new TextView(GuideActivity.this);
			page.setGravity(Gravity.CENTER);
			page.setTextSize(22);
			// For example, position 1 shows the second entry, a blank line, then "2 / 3".
			page.setText(pages[position] + "\n\n" + (position + 1) + " / " + pages.length);
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the same view that instantiateItem added to the container.
			container.removeView((View) object);
		}
	}
}
