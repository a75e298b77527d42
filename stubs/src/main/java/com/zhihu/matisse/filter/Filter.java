// Stand-in for Matisse's Filter (not served): says why an item can't be picked, or null.
package com.zhihu.matisse.filter;

import android.content.Context;

import com.zhihu.matisse.internal.entity.Item;

public abstract class Filter {
    /**
     * Matisse's filter returns an IncapableCause, not a String, and also declares the media types
     * it checks.
     */
    public abstract String filter(Context context, Item item);
}
