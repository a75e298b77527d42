/*
 * Matisse filter: null keeps an item selectable, and a returned message rejects it.
 */
package com.pelnelix.ventures.filter;

import android.content.Context;

import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.Item;

/**
 * 选择视频时不能超过最长时长（秒，0为不限）
 */
public class VideoDurationFilter extends Filter {
    private final int maxDurationSeconds;

    public VideoDurationFilter(int maxDurationSeconds) {
        this.maxDurationSeconds = maxDurationSeconds;
    }

    @Override
    public String filter(Context context, Item item) {
        // Item duration is in milliseconds, so with a limit of 15 a 15500 ms video fails; 1000L
        // keeps the product in long.
        if (maxDurationSeconds > 0 && item.isVideo() && item.duration > maxDurationSeconds * 1000L) {
            return "视频不能超过" + maxDurationSeconds + "秒";
        }
        return null;
    }
}
