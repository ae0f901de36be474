/*
 * Shows the user's orders in four swipeable tabs. Each tab is an OrderListFragment given a type
 * from 0 to 3, and that type matches the tab title at the same index in mTitle. TabLayout takes
 * its tabs and labels from the ViewPager through setupWithViewPager, which reads getCount and
 * getPageTitle from the adapter.
 */
package com.hs.ucoal.activity.personal;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.hs.ucoal.R;
import com.hs.ucoal.base.BaseActivity;
import com.hs.ucoal.fragment.OrderListFragment;
import com.hs.ucoal.view.titleview.TitleView;

public class MyOrderActivity extends BaseActivity implements View.OnClickListener{

    private TitleView tiv_title;
    private TabLayout tl_my_order;
    private ViewPager vp_my_order;


    /**
     * The order must match getItem's type numbers and getCount, because getPageTitle indexes this
     * array by position.
     */
    private String[] mTitle = new String[]{"全部", "待审核", "已完成", "已关闭"};

    @Override
    public void initializationView() {
        setContentView(R.layout.activity_myorder);
    }

    @Override
    public void findView() {
        tiv_title = (TitleView) findViewById(R.id.tiv_title);
        tiv_title.setLeftClickListener(this);
        tl_my_order = (TabLayout) findViewById(R.id.tl_my_order);
        vp_my_order = (ViewPager) findViewById(R.id.vp_my_order);
        vp_my_order.setAdapter(new MyOrderFragmentPagerAdapter(getSupportFragmentManager()));
        // A limit of 4 with only four pages keeps every page's view alive once created, instead of
        // destroying pages further from the current tab.
        vp_my_order.setOffscreenPageLimit(4);
        tl_my_order.setupWithViewPager(vp_my_order);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.llayout_title_left:
                finish();
                break;
        }
    }



    public class MyOrderFragmentPagerAdapter extends FragmentPagerAdapter{

        public MyOrderFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only for a position that has no fragment yet; a
            // position outside 0 to 3 would return null.
            Fragment fragment = null;
            switch (position){
                case 0:
                    fragment = new OrderListFragment().setmType(0);
                    break;
                case 1:
                    fragment = new OrderListFragment().setmType(1);
                    break;
                case 2:
                    fragment = new OrderListFragment().setmType(2);
                    break;
                case 3:
                    fragment = new OrderListFragment().setmType(3);
                    break;
            }

            return fragment;
        }

        @Override
        public int getCount() {
            // Fixed at four, so changing the tabs means updating this value, the switch and mTitle
            // together.
            return 4;
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return mTitle[position];
        }
    }
}
