/*
 * Parsed list of the member's delivery addresses; each entry is also turned into JSON and sent
 * whole as the params field by addAddress and editAddress.
 */
package com.pelnelix.ventures.usercenter.server.bean;

import java.util.List;

/**
 * 会员的收货地址列表
 */
public class UserAddressList {
    private List<UserAddressBean> list;

    public List<UserAddressBean> getList() {
        return list;
    }

    /**
     * Only id has a getter; the other fields are read and written through JSON alone.
     */
    public static class UserAddressBean {
        private int id;
        private String province;
        private String city;
        private String district;
        private String detailAddress;
        private String postCode;
        private String userName;
        private String mobilePhone;

        public int getId() {
            return id;
        }
    }
}
