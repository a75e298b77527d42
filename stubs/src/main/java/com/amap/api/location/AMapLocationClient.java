// Stand-in for the AMap location SDK (not served): keeps the privacy flags that the app sets.
package com.amap.api.location;

import android.content.Context;

public class AMapLocationClient {
    static boolean privacyAgree;
    static boolean privacyShow;

    public static void updatePrivacyAgree(Context context, boolean agree) {
        privacyAgree = agree;
    }

    public static void updatePrivacyShow(Context context, boolean contains, boolean show) {
        privacyShow = contains && show;
    }
}
