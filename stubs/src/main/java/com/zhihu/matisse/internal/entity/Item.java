// Stand-in for Matisse's Item (not served): one picked medium.
package com.zhihu.matisse.internal.entity;

import android.net.Uri;

public class Item {
    public final String mimeType;
    public final Uri uri;
    public final long duration;

    public Item(String mimeType, Uri uri, long duration) {
        this.mimeType = mimeType;
        this.uri = uri;
        this.duration = duration;
    }

    public boolean isVideo() {
        return mimeType != null && mimeType.startsWith("video/");
    }
}
