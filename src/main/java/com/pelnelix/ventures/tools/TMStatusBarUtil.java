/*
 * Lets an activity's content lay out under the status bar, and reports the status bar's height in
 * pixels.
 */
package com.pelnelix.ventures.tools;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏：透明状态栏（内容延伸到状态栏下）及状态栏高度
 */
public class TMStatusBarUtil {

    public static void translucentStatusBar(Activity activity, boolean hideStatusBarBackground) {
        Window window = activity.getWindow();
        // Below Lollipop nothing changes. Translucent status must be off and system bar
        // backgrounds on for setStatusBarColor to work. The layout flags then extend content
        // behind the bar while keeping insets stable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (hideStatusBarBackground) {
                window.setStatusBarColor(Color.TRANSPARENT);
            }
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Looks up the platform dimen by name and gives 0 when it is not found.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
