/*
 * Process-wide stack of open activities, kept in one lazily created instance; addActivity pushes
 * an activity and finishActivity removes and finishes it.
 */
package com.hs.ucoal.manager;

import android.app.Activity;

import java.util.Stack;

/**
 * 打开的 Activity 栈
 */
public class MyActivityManager {

    private static MyActivityManager instance;
    private final Stack<Activity> activityStack = new Stack<Activity>();

    /**
     * synchronized so that two threads cannot each create an instance.
     */
    public static synchronized MyActivityManager getActivityManager() {
        if (instance == null) {
            instance = new MyActivityManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    // 移出栈并结束；已在结束中的不再调用 finish（BaseActivity.finish 会调到这里）
    public void finishActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        // Removes only the first matching entry, and does nothing if the activity was never added.
        activityStack.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
