/*
 * Draws two balls on opposite sides of a circle and moves them 8 degrees each frame, asking for
 * the next frame 16 ms later while the view is shown.
 */
package com.quavovik.tm_new_time.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * 加载动画：两个小球绕中心转动
 */
public class TwoBallRotationProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int size;
    private float angle;

    public TwoBallRotationProgressBar(Context context) {
        super(context);
        // Converts 40 dp to pixels; at density 2 that is 80 px, and onMeasure uses it for both
        // sides whatever the parent asks.
        size = (int) (40 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // r is an eighth of the side and the orbit radius c - r keeps both balls inside: 80 px
        // gives c 40, r 10 and orbit 30.
        float c = size / 2f, r = size / 8f;
        double a = Math.toRadians(angle);
        float dx = (float) Math.cos(a) * (c - r), dy = (float) Math.sin(a) * (c - r);
        paint.setColor(Color.parseColor("#D81E06"));
        canvas.drawCircle(c + dx, c + dy, r, paint);
        paint.setColor(Color.parseColor("#1E6FD8"));
        canvas.drawCircle(c - dx, c - dy, r, paint);
        angle = (angle + 8) % 360;
        if (isShown()) {
            postInvalidateDelayed(16);
        }
    }
}
