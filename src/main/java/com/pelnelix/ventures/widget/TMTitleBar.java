/*
 * Title bar holding one centred TextView, which callers fill and style through getCenterTextView.
 */
package com.pelnelix.ventures.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 标题栏：居中的标题文字
 */
public class TMTitleBar extends FrameLayout {
    private final TextView centerTextView;

    public TMTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        centerTextView = new TextView(context);
        // The one-argument setTextSize is in scaled pixels, so the title follows the user's
        // font-size setting.
        centerTextView.setTextSize(18);
        addView(centerTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public TextView getCenterTextView() {
        return centerTextView;
    }
}
