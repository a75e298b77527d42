/*
 * Glide transformation that paints the source bitmap through a shader into a rounded rectangle,
 * optionally squaring the bottom corners. The cache key, equals and hashCode are all built from
 * the class name, radius and corner type, so Glide treats two instances with equal settings as the
 * same transformation.
 */
package com.pelbelio.news.mobile.live_xm.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * 圆角：四角或仅上方两角
 */
public class RoundedCornersTransform2 extends BitmapTransformation {
    public enum CornerType {ALL, TOP}

    private final int radius;
    private final CornerType cornerType;

    public RoundedCornersTransform2(Context context, int radius, CornerType cornerType) {
        this.radius = radius;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int w = toTransform.getWidth(), h = toTransform.getHeight();
        // The output keeps the source's size, whatever size was requested.
        Bitmap out = pool.get(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, w, h), radius, radius, paint);
        if (cornerType == CornerType.TOP) {
            // For TOP, a plain rectangle drawn over the bottom radius rows covers the lower
            // rounded corners; e.g. h 200 and radius 16 repaint rows 184 to 200. max keeps the top
            // edge at 0 when radius exceeds h.
            canvas.drawRect(0, Math.max(0, h - radius), w, h, paint);
        }
        return out;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key changes with radius and corner type, e.g. radius 16 with TOP gives
        // RoundedCornersTransform216TOP, so cached results are never shared between different
        // shapes.
        messageDigest.update(("RoundedCornersTransform2" + radius + cornerType).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransform2 && ((RoundedCornersTransform2) o).radius == radius
                && ((RoundedCornersTransform2) o).cornerType == cornerType;
    }

    @Override
    public int hashCode() {
        return ("RoundedCornersTransform2" + radius + cornerType).hashCode();
    }
}
