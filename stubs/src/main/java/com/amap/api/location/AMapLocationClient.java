// Stand-in for the AMap location SDK (not served): keeps the privacy flags that the app sets; a location
// request answers the fix of the setting amap.location ("lat,lng,province,city,district,cityCode,adCode,address"
// system property), or error 12 (no fix) when it is unset.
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

    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        AMapLocation location = new AMapLocation("amap");
        String[] fix = System.getProperty("amap.location", "").split(",", -1);
        if (fix.length < 8) {
            location.setErrorCode(12);
        } else {
            location.setLatitude(Double.parseDouble(fix[0]));
            location.setLongitude(Double.parseDouble(fix[1]));
            location.province = fix[2];
            location.city = fix[3];
            location.district = fix[4];
            location.cityCode = fix[5];
            location.adCode = fix[6];
            location.address = fix[7];
        }
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }

    public void stopLocation() {
    }

    public void onDestroy() {
        listener = null;
    }
}
