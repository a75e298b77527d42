// Stand-in for JPush (not served): the launcher badge is handed to the app's ShortcutBadger.
package cn.jpush.android.api;

import android.content.Context;

import com.pelnelix.ventures.navigation.util.shortcutbadger.ShortcutBadger;

public class JPushInterface {

    public static void setBadgeNumber(Context context, int number) {
        try {
            ShortcutBadger.applyCountOrThrow(context, number);
        } catch (Exception ignored) {
            // no launcher that shows badges
        }
    }
}
