/*
 * Hosts a two-page ViewPager (HomeFragment and MallFragment) driven by three radio buttons. The
 * first two buttons select pages, and pageChangeListener clicks the matching button after a swipe,
 * so button and page stay in step. The third button never changes the page: it passes
 * PersonalCenterActivity or LoginActivity to setIntent depending on login state.
 */
package com.hs.ucoal.activity.ucoal;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import com.hs.ucoal.R;
import com.hs.ucoal.activity.personal.LoginActivity;
import com.hs.ucoal.activity.personal.PersonalCenterActivity;
import com.hs.ucoal.base.BaseActivity;
import com.hs.ucoal.fragment.HomeFragment;
import com.hs.ucoal.fragment.MallFragment;
import com.hs.ucoal.manager.UserInfoManager;

public class MainActivity extends BaseActivity implements View.OnClickListener{
	private RadioButton rb_home,rb_mall,rb_wd;
	private ViewPager vp_main;
    private MainFragmentPagerAdapter mainFragmentPagerAdapter;

	@Override
	public void initializationView() {
		setContentView(R.layout.activity_main);
	}

	@Override
	public void findView() {
        mainFragmentPagerAdapter=new MainFragmentPagerAdapter(getSupportFragmentManager());
		
		rb_home=(RadioButton)findViewById(R.id.rb_home);
		rb_mall=(RadioButton)findViewById(R.id.rb_mall);
		rb_wd=(RadioButton)findViewById(R.id.rb_wd);
		vp_main=(ViewPager)findViewById(R.id.vp_main);

		vp_main.setAdapter(mainFragmentPagerAdapter);
		vp_main.addOnPageChangeListener(pageChangeListener);
		rb_home.setOnClickListener(this);
		rb_mall.setOnClickListener(this);
		rb_wd.setOnClickListener(this);
		// Clicking rb_home checks it and runs onClick, so the screen opens on page 0 with its
		// button checked.
		rb_home.performClick();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rb_home:
			vp_main.setCurrentItem(0);
			break;
		case R.id.rb_mall:
			vp_main.setCurrentItem(1);
			break;
		case R.id.rb_wd:
            // Login state decides which activity class is passed to setIntent. The pager page is
            // not changed.
            if(UserInfoManager.getUserLogin(MainActivity.this)){
                setIntent(PersonalCenterActivity.class);
            }else{
                setIntent(LoginActivity.class);
            }
            (vp_main.getCurrentItem() == 0 ? rb_home : rb_mall).setChecked(true);//选中项仍为当前页
            break;
		default:
			break;
		}
	}
	
	private ViewPager.OnPageChangeListener pageChangeListener= new ViewPager.OnPageChangeListener() {
		
		// After a swipe, the matching button is clicked, which runs onClick and calls
		// setCurrentItem for the page already shown. ViewPager returns early for the current item,
		// so onPageSelected does not fire again and no loop starts.
		@Override
		public void onPageSelected(int position) {
			switch (position) {
			case 0:
				rb_home.performClick();
				break;
			case 1:
				rb_mall.performClick();
				break;
			default:
				break;
			}
		}
		
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
		
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	};

    /**
     * FragmentPagerAdapter calls getItem only for a position whose fragment it has not created
     * yet. Because getCount returns 2, only positions 0 and 1 are requested, and the null default
     * branch is not reached.
     */
    public class MainFragmentPagerAdapter extends FragmentPagerAdapter {

        public MainFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int arg0) {
            Fragment fragment=null;
            switch (arg0){
                case 0:
                    fragment=new HomeFragment();
                    break;
                case 1:
                    fragment=new MallFragment();
                    break;
                default:
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

    }

    /**
     * Maps ids 1 and 2 to pages 0 and 1. Id 3 passes PersonalCenterActivity to setIntent, and any
     * other id does nothing.
     */
    public void setMain(int id){
        switch (id){
            case 1://首页
                vp_main.setCurrentItem(0);
                break;
            case 2://商城
                vp_main.setCurrentItem(1);
                break;
            case 3://我的
                setIntent(PersonalCenterActivity.class);
                break;
            default:
                break;
        }
    }
}
