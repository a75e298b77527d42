/*
 * Builds a TMLocationInfo from the AMap client's last known location. It fills position, city code
 * and address only when the fix succeeded, then replaces the default city with the one in the
 * stored site config when present.
 */
package com.pelnelix.ventures.bean.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.pelnelix.ventures.bean.TMBaseConfig;
import com.pelnelix.ventures.bean.TMLocationInfo;

/**
 * 定位：向定位SDK取当前位置(会阻塞，需在子线程调用)，默认城市取自站点配置
 */
public class TMLocationUtils {

    public static TMLocationInfo getLocation(Context context) {
        TMLocationInfo info = new TMLocationInfo();
        // A new client is created for every call, on the application context rather than the
        // caller's.
        AMapLocation location = new AMapLocationClient(context.getApplicationContext()).getLastKnownLocation();
        info.setAutoLocation(true);
        info.setErrorCode(location.getErrorCode());
        // On failure the error code is still recorded, and location, cityCode and addressComponent
        // stay null, so callers tell failure apart by the code.
        if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            info.setLocation(location);
            info.setCityCode(location.getCityCode());
            info.setAddressComponent(new TMLocationInfo.AddressComponent(location.getProvince(), location.getCity(),
                    location.getDistrict()));
        }
        TMBaseConfig config = TMSharedPUtil.getTMBaseConfig(context);
        // A missing config, or a config without defaultCity, keeps the empty DefaultCity that
        // TMLocationInfo starts with.
        if (config != null && config.getDefaultCity() != null) {
            info.setDefaultCity(config.getDefaultCity());
        }
        return info;
    }
}
