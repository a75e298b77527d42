package com.pelnelix.ventures.bean;

import android.location.Location;

/**
 * 定位结果：errorCode为0时有位置和地址
 */
public class TMLocationInfo {
    private int errorCode;
    private Location location;
    private String cityCode;
    private final AddressComponent addressComponent = new AddressComponent();

    public static class AddressComponent {
        private String province;
        private String city;
        private String district;

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public void set(String province, String city, String district) {
            this.province = province;
            this.city = city;
            this.district = district;
        }
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public AddressComponent getAddressComponent() {
        return addressComponent;
    }
}
