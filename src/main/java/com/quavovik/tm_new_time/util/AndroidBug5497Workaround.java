/*
 * Resizes the activity's content child to the visible window height whenever a layout pass shows
 * that height changed, so a keyboard in a full-screen window shrinks the content instead of
 * covering it.
 */
package com.quavovik.tm_new_time.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 全屏（沉浸式）时键盘弹出不会缩小内容：按可见区域调整内容高度，输入框不被挡住
 */
public class AndroidBug5497Workaround {
    private final View child;
    private int usableHeightPrevious;

    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        child = content.getChildAt(0);
        // With no child in the content frame, no listener is added and nothing is ever resized.
        if (child != null) {
            child.getViewTreeObserver().addOnGlobalLayoutListener(this::resize);
        }
    }

    private void resize() {
        Rect r = new Rect();
        child.getWindowVisibleDisplayFrame(r);
        int usableHeight = r.bottom - r.top;
        if (usableHeight != usableHeightPrevious && usableHeight > 0) {
            int full = child.getRootView().getHeight();
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            // A loss of more than a quarter of the root height counts as a keyboard: with a 2000
            // px root, 1200 px visible loses 800 > 500 and sets height 1200, while 1950 px visible
            // loses only 50 and restores MATCH_PARENT.
            lp.height = full - usableHeight > full / 4 ? usableHeight : ViewGroup.LayoutParams.MATCH_PARENT;
            child.requestLayout();
            usableHeightPrevious = usableHeight;
        }
    }
}
