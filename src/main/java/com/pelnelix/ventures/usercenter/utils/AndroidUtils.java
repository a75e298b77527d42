/*
 * Reports whether this app may post notifications, in up to three checks. On O and later, a
 * NotificationManager importance of none returns false at once. Otherwise it asks AppOpsManager,
 * through reflection, for the post-notification op. If any reflective step throws, it falls back
 * to NotificationManagerCompat.
 */
package com.pelnelix.ventures.usercenter.utils;

import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationManagerCompat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class AndroidUtils {

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static boolean isNotificationEnabled(Context context){

        // The importance check runs only on O and later, and any importance other than none does
        // not return true; it falls through to the op check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            int notificationImportance = notificationManager.getImportance();
            if (notificationImportance == NotificationManager.IMPORTANCE_NONE) {
                //通知渠道的重要性级别为 none 表示用户已关闭此应用或此应用的此渠道上的通知。

                return false;
            }
        }


        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        try {
            // checkOpNoThrow and OP_POST_NOTIFICATION are looked up by name, so a failed lookup,
            // field access or invoke lands in the catch and reaches the compat check instead.
            Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method method = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
            Field field = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
            int value = (Integer) field.get(Integer.class);
            // Only MODE_ALLOWED gives true; any other mode returns false here without reaching the
            // compat fallback.
            return ((Integer) method.invoke(mAppOps,
                    value, uid, pkg)) == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
