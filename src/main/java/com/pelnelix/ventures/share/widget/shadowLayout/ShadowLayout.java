/*
 * Draws a system shadow around its children by setting a 4dp elevation, converted to pixels with
 * the screen density; the one-argument constructor delegates, so both construction paths get it.
 */
package com.pelnelix.ventures.share.widget.shadowLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 带阴影的容器
 */
public class ShadowLayout extends FrameLayout {

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setElevation(getResources().getDisplayMetrics().density * 4);
    }
}
