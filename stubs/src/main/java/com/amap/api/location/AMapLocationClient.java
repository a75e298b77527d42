// Stand-in for the AMap location SDK (not served): keeps the privacy flags that the app sets, and
// answers the fix named by the setting "amap.location" (a system property:
// latitude,longitude,province,city,district,cityCode,adCode,address), at once or to a listener.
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
        // Only one fix is posted per start. With onceLocation false, AMap keeps sending fixes at
        // the option's interval; here started stays true but no further fix comes.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (started && listener != null) {
                listener.onLocationChanged(getLastKnownLocation());
                started = !option.onceLocation;
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }

    /** The fix from the setting; without it, or before the privacy agreement, error code 12. */
    public AMapLocation getLastKnownLocation() {
        AMapLocation location = new AMapLocation("amap");
        String[] fix = System.getProperty("amap.location", "").split(",", -1);
        if (!privacyAgree || fix.length < 8) {
            location.errorCode = AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION;
            return location;
        }
        location.setLatitude(Double.parseDouble(fix[0]));
        location.setLongitude(Double.parseDouble(fix[1]));
        location.province = fix[2];
        location.city = fix[3];
        location.district = fix[4];
        location.cityCode = fix[5];
        location.adCode = fix[6];
        location.address = fix[7];
        return location;
    }
}
