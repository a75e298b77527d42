// Stand-in for the AMap location SDK (not served): keeps the privacy flags that the app sets; a location
// request answers the district set in the system property "amap.district" (no device here), else a failure.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    static boolean privacyAgree;
    static boolean privacyShow;

    public static void updatePrivacyAgree(Context context, boolean agree) {
        privacyAgree = agree;
    }

    public static void updatePrivacyShow(Context context, boolean contains, boolean show) {
        privacyShow = contains && show;
    }

    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        started = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!started || listener == null) {
                return;
            }
            String district = System.getProperty("amap.district");
            listener.onLocationChanged(district == null || district.isEmpty()
                    ? new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION, null)
                    : new AMapLocation(AMapLocation.LOCATION_SUCCESS, district));
            started = !option.onceLocation;
        });
    }

    public void stopLocation() {
        started = false;
    }
}
