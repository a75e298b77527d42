/*
 * Read-only app configuration: domain, site code, reload time, typeface, the statistics switch and
 * the default city. getBaiDuStatistics never returns null: a missing section gives a new object
 * whose enable is false, so callers can read isEnable directly.
 */
package com.pelnelix.ventures.bean;

/**
 * app基本配置信息，来自assets/TMBaseConfig.geojson
 */
public class TMBaseConfig {
    private String domain;
    private String siteCode;
    private int reloadTime;
    private String typeface;
    private BaiDuStatistics baiDuStatistics;

    public String getDomain() {
        return domain;
    }

    public String getSiteCode() {
        return siteCode;
    }

    public int getReloadTime() {
        return reloadTime;
    }

    public String getTypeface() {
        return typeface;
    }

    public BaiDuStatistics getBaiDuStatistics() {
        return baiDuStatistics == null ? new BaiDuStatistics() : baiDuStatistics;
    }

    public static class BaiDuStatistics {
        private boolean enable;

        public boolean isEnable() {
            return enable;
        }
    }

    /** 定位失败时使用的默认城市 */
    private TMLocationInfo.DefaultCity defaultCity;

    /**
     * May be null; TMLocationUtils then keeps the empty DefaultCity that TMLocationInfo starts
     * with.
     */
    public TMLocationInfo.DefaultCity getDefaultCity() {
        return defaultCity;
    }
}
