// Stand-in for the AMap location SDK (not served): keeps the privacy flags that the app sets, and
// answers the fix named by the setting "amap.location" (a system property:
// latitude,longitude,province,city,district,cityCode,adCode,address).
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

    public AMapLocationClient(Context context) {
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
