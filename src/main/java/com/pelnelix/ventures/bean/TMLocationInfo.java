/*
 * Mutable holder for one location result. location, cityCode and addressComponent stay null unless
 * a fix succeeded, while errorCode keeps the provider's code either way. defaultCity starts as an
 * empty DefaultCity, so it is not null unless it is replaced with null.
 */
package com.pelnelix.ventures.bean;

import android.location.Location;

/**
 * 定位结果：定位点、省市区、错误码，以及定位失败时使用的默认城市
 */
public class TMLocationInfo {
    private boolean autoLocation;
    /**
     * The provider's error code; compare it with the success code before using location, cityCode
     * or addressComponent.
     */
    private int errorCode;
    private String cityCode;
    private Location location;
    private AddressComponent addressComponent;
    /**
     * Starts non-null, with its city still null, until a configured default replaces it.
     */
    private DefaultCity defaultCity = new DefaultCity();

    public boolean isAutoLocation() {
        return autoLocation;
    }

    public void setAutoLocation(boolean autoLocation) {
        this.autoLocation = autoLocation;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public AddressComponent getAddressComponent() {
        return addressComponent;
    }

    public void setAddressComponent(AddressComponent addressComponent) {
        this.addressComponent = addressComponent;
    }

    public DefaultCity getDefaultCity() {
        return defaultCity;
    }

    public void setDefaultCity(DefaultCity defaultCity) {
        this.defaultCity = defaultCity;
    }

    /**
     * Immutable province, city and district, built once from a successful fix.
     */
    public static class AddressComponent {
        private final String province;
        private final String city;
        private final String district;

        public AddressComponent(String province, String city, String district) {
            this.province = province;
            this.city = city;
            this.district = district;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }
    }

    /** 站点配置的默认城市 */
    public static class DefaultCity {
        private String city;

        public String getCity() {
            return city;
        }
    }
}
