/*
 * Installs itself as the process-wide handler for uncaught exceptions, logs the crash when
 * debugging, can schedule an alarm to relaunch a chosen activity, and then passes the crash on to
 * the handler that was installed before it. init must run once, usually from the Application,
 * before any of this works.
 */
package com.pelnelix.ventures.navigation.util.crash;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 异常捕获：记录未捕获的异常，需要时在restartTime秒后重启到restartActivity
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";
    /**
     * Eager singleton, so every init call configures the same handler.
     */
    private static final CrashHandler INSTANCE = new CrashHandler();

    private Context context;
    private boolean isDebug;
    private boolean isRestartApp;
    private long restartTime;
    private Class<?> restartActivity;
    private Thread.UncaughtExceptionHandler defaultHandler;

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context, boolean isDebug, boolean isRestartApp, long restartTime, Class<?> restartActivity) {
        // Keeps only the application context, so an activity passed in is not held for the life of
        // the process.
        this.context = context.getApplicationContext();
        this.isDebug = isDebug;
        this.isRestartApp = isRestartApp;
        this.restartTime = restartTime;
        this.restartActivity = restartActivity;
        // Guards repeated init calls: without it the second call would record this object as its
        // own previous handler and recurse forever on the first crash.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        if (isDebug) {
            Log.e(TAG, "uncaughtException in " + thread.getName(), throwable);
        }
        if (isRestartApp) {
            Intent intent = new Intent(context, restartActivity).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // FLAG_IMMUTABLE gives the PendingIntent a fixed mutability, which newer Android
            // versions require.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // restartTime is in seconds, so 3 becomes 3000 ms after the current wall-clock time;
            // RTC does not wake a sleeping device.
            alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + restartTime * 1000, pendingIntent);
        }
        // Passing on to the previous handler lets the system end the process as usual; the alarm
        // scheduled above survives that.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
