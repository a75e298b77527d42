// Placeholder (see stubs/pending/README.md) for the share module's TMShareUtil: every share is
// reported cancelled.
package com.pelnelix.ventures.share.util;

import android.app.Activity;

import com.pelnelix.ventures.share.bean.TMLinkShare;

import cn.sharesdk.framework.PlatformActionListener;

public class TMShareUtil {
    public static TMShareUtil getInstance(Activity activity) {
        return new TMShareUtil();
    }

    public void shareLink(TMLinkShare link) {
        shareLink(link, null, null);
    }

    public void shareLink(TMLinkShare link, Object poster, PlatformActionListener listener) {
        if (listener != null) listener.onCancel(null, 0);
    }
}
