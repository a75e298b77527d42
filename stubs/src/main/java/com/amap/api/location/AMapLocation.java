// Stand-in for the AMap location SDK (not served): a fix, or the error that stands for none.
package com.amap.api.location;

public class AMapLocation {
    public static final int LOCATION_SUCCESS = 0;
    public static final int ERROR_CODE_FAILURE_LOCATION = 12;
    private final int errorCode;
    private final String district;

    AMapLocation(int errorCode, String district) {
        this.errorCode = errorCode;
        this.district = district;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getDistrict() {
        return district;
    }
}
