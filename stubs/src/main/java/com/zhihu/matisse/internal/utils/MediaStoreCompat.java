// Stand-in for Matisse's MediaStoreCompat (not served): keeps the capture strategy of the screen.
package com.zhihu.matisse.internal.utils;

import android.app.Activity;

import com.zhihu.matisse.internal.entity.CaptureStrategy;

public class MediaStoreCompat {
    private final Activity activity;
    private CaptureStrategy captureStrategy;

    public MediaStoreCompat(Activity activity) {
        this.activity = activity;
    }

    public void setCaptureStrategy(CaptureStrategy strategy) {
        captureStrategy = strategy;
    }
}
