package com.pelnelix.ventures.bean.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.pelnelix.ventures.bean.TMLocationInfo;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 定位（高德）：在子线程里调用，等到一次定位结果
 */
public class TMLocationUtils {
    /** 超时没有结果时的错误码 */
    public static final int ERROR_TIMEOUT = -1;

    public static TMLocationInfo getLocation(Context context) {
        TMLocationInfo info = new TMLocationInfo();
        info.setErrorCode(ERROR_TIMEOUT);
        CountDownLatch done = new CountDownLatch(1);
        AMapLocationClient client = new AMapLocationClient(context.getApplicationContext());
        client.setLocationListener(location -> {
            info.setErrorCode(location.getErrorCode());
            if (location.getErrorCode() == 0) {
                info.setLocation(location);
                info.setCityCode(location.getCityCode());
                info.getAddressComponent().set(location.getProvince(), location.getCity(), location.getDistrict());
            }
            done.countDown();
        });
        client.startLocation();
        try {
            done.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException ignored) {
        }
        client.stopLocation();
        client.onDestroy();
        return info;
    }
}
