/*
 * Base class for the app's screens. onCreate stores the screen size in Constans, builds a
 * DialogUtils, runs the initializationView and findView hooks in that order, then registers the
 * activity with MyActivityManager; finish removes it again. Every launch through startActivity,
 * including both setIntent helpers, passes a one-second guard that drops taps arriving too soon
 * after the last accepted launch.
 */
package com.hs.ucoal.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.hs.ucoal.app.consts.Constans;
import com.hs.ucoal.manager.MyActivityManager;
import com.hs.ucoal.utils.DialogUtils;
import com.hs.ucoal.utils.Logs;

public class BaseActivity extends AppCompatActivity {

    //防重复点击时间
    private long lastClickTime;

    public DialogUtils dialogUtils;

    public Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        Constans.PHONE_W = getResources().getDisplayMetrics().widthPixels;
        Constans.PHONE_H = getResources().getDisplayMetrics().heightPixels;
        dialogUtils = new DialogUtils(this);
        // The hooks run after mContext and dialogUtils are set, so overrides can use both.
        initializationView();
        findView();
        MyActivityManager.getActivityManager().addActivity(this);
    }

    public void initializationView() {
    }

    public void findView() {    }

    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Blocks only when 1 to 999 ms have passed since the last accepted call. For example,
        // after a call accepted at 5000, a call at 5600 is blocked and leaves lastClickTime at
        // 5000, so a call at 6000 passes.
        if (0 < timeD && timeD < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    @Override
    public void startActivity(Intent intent) {
        // A blocked launch is only logged; the caller gets no signal that nothing started.
        if (isFastDoubleClick()) {
            Logs.d("BaseActivity", "startActivity() 重复调用");
        } else {
            super.startActivity(intent);
        }
    }

    public void setIntent(Class<? extends Activity> ativity, Bundle bundle) {
        Intent intent = new Intent(this, ativity);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void setIntent(Class<? extends Activity> ativity) {
        Intent intent = new Intent(this, ativity);
        startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        MyActivityManager.getActivityManager().finishActivity(this);
    }
}
