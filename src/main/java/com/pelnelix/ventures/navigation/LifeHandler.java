/*
 * Tracks whether the app is in the foreground by counting start and stop callbacks across all of
 * the application's activities. When started equals stopped, no activity is visible. The first
 * onActivityStarted in that state marks a return to the foreground, and the onActivityStopped that
 * restores equality marks a move to the background. On each start the launcher badge is cleared
 * once the user has agreed, and the splash screen is relaunched if the app stayed in the
 * background longer than TMConstant.APP_REFRESH_TIME.
 */
package com.pelnelix.ventures.navigation;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import cn.jpush.android.api.JPushInterface;

import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.config.TMConstant;
import com.pelnelix.ventures.navigation.util.shortcutbadger.ShortcutBadger;

/**
 * app生命周期
 */

public class LifeHandler implements Application.ActivityLifecycleCallbacks {


    private int resumed;
    private int paused;
    private int started;
    private int stopped;

    public boolean isAppInForeground() {
        return isAppInForeground;
    }

    private boolean isAppInForeground;

    /**
     * Stamped each time the app goes to the background; until then it holds the time this handler
     * was created.
     */
    private long lastInForegroundTime = System.currentTimeMillis();

    public LifeHandler() {
        resumed = 0;
        paused = 0;
        started = 0;
        stopped = 0;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        try {
            if (TMSharedPUtil.getTMAgreeAgreement(activity)) {
                JPushInterface.setBadgeNumber(activity, 0);
                ShortcutBadger.removeCount(activity);
            }

            // This is checked before started is incremented, so it is true only for an activity
            // starting while no other activity is started.
            if (isAppShowFromBackground()) {
                //指示在前台
                isAppInForeground = true;
                // For example, with a refresh time of 30000 ms and 45000 ms spent in the
                // background, the splash activity opens; a value of 0 or less turns the relaunch
                // off.
                if (TMConstant.APP_REFRESH_TIME > 0 && (System.currentTimeMillis() - lastInForegroundTime > TMConstant.APP_REFRESH_TIME)) {
                    Intent intent = new Intent();
                    intent.setClass(activity, Class.forName(activity.getPackageName() + ".SplashActivity"));
                    activity.startActivity(intent);
                }
            }

            started++;
            Log.i("LifeHandler", "onActivityStarted = " + isAppInForeground);
        } catch (Exception e) {

        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        resumed++;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        paused++;
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        stopped++;
        // Because stopped was incremented first, equality here means every started activity is now
        // stopped.
        if (isAppInBackground()) {
            //指示进入后台
            isAppInForeground = false;
            lastInForegroundTime = System.currentTimeMillis();
        }
        Log.i("LifeHandler", "onActivityStopped = " + isAppInForeground);
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }


    /**
     * 前后台状态切换
     */
    private boolean isAppShowFromBackground() {
        return started == stopped;
    }

    /**
     * 是否在后台运行
     */
    public boolean isAppInBackground() {
        return started == stopped;
    }
}
