/*
 * Shows a three-page image guide in a ViewPager with a page counter. findView attaches
 * pagerAdapter and pageChangeListener. pagerAdapter builds one full-size ImageView per page from
 * imgs. pageChangeListener rewrites tv_num as the page number out of 3 whenever a page is
 * selected.
 */
package com.hs.ucoal.activity.personal;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hs.ucoal.R;
import com.hs.ucoal.base.BaseActivity;
import com.hs.ucoal.view.titleview.TitleView;

/**
 * 帮助中心
 */
public class HelpCenterActivty extends BaseActivity implements View.OnClickListener {
    private TitleView tiv_title;
    private ViewPager vp_bzzx;
    private TextView tv_num;
    /**
     * The order of imgs is the page order. Its length has to match the count of 3 from getCount,
     * or instantiateItem would index past the end of the array.
     */
    private int[] imgs = {

            R.mipmap.one_0,

            R.mipmap.two_0,

            R.mipmap.thrre_0
    };

    @Override
    public void initializationView() {
        setContentView(R.layout.activity_help_center);
    }

    @Override
    public void findView() {
        tiv_title = (TitleView) findViewById(R.id.tiv_title);
        vp_bzzx = (ViewPager) findViewById(R.id.vp_bzzx);
        tv_num = (TextView) findViewById(R.id.tv_num);

        tiv_title.setLeftClickListener(this);
        vp_bzzx.setAdapter(pagerAdapter);
        vp_bzzx.addOnPageChangeListener(pageChangeListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llayout_title_left:
                finish();
                break;
        }
    }

    private PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is the view itself, which is why instantiateItem returns the
            // ImageView and destroyItem casts the object back to a View to remove it.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each time a position is instantiated, a new ImageView is added to the container.
            ImageView view = new ImageView(mContext);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setImageResource(imgs[position]);
            container.addView(view);
            return view;

        }
    };

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Only positions 0 to 2 have a label; for example, selecting position 1 shows 2/3. The
            // counter before the first page change comes from the layout, since ViewPager does not
            // call onPageSelected for the initial page.
            switch (position) {
                case 0:
                    tv_num.setText("1/3");
                    break;
                case 1:
                    tv_num.setText("2/3");
                    break;
                case 2:
                    tv_num.setText("3/3");
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };
}
