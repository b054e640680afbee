/*
 * Builds the address-update request: id selects the saved address, and the other fields, set
 * through chained setters, mirror AddAddressApi with the same defaults.
 */
package com.ixsalix.blindbox.net.api.mine;

import com.hjq.http.config.IRequestApi;

/**
 * 修改地址
 */
public class UpdateAddressApi implements IRequestApi {

    /**
     * No default, so if setId is never called the id stays null.
     */
    private String id;

    private String name;
    private String phone;
    private String province;
    private String city;
    private String district;
    private String detailAddress;
    /**
     * Set separately from detailAddress; neither is built from the other here.
     */
    private String address;
    /**
     * type starts at 0 and open at 1 unless set, matching AddAddressApi, so an update that skips
     * setOpen still carries open = 1.
     */
    private int type;
    private int open = 1;

    public UpdateAddressApi setId(String id) {
        this.id = id;
        return this;
    }

    public UpdateAddressApi setProvince(String province) {
        this.province = province;
        return this;
    }

    public UpdateAddressApi setCity(String city) {
        this.city = city;
        return this;
    }

    public UpdateAddressApi setDistrict(String district) {
        this.district = district;
        return this;
    }

    public UpdateAddressApi setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
        return this;
    }

    public UpdateAddressApi setAddress(String address) {
        this.address = address;
        return this;
    }

    public UpdateAddressApi setName(String name) {
        this.name = name;
        return this;
    }

    public UpdateAddressApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public UpdateAddressApi setType(int type) {
        this.type = type;
        return this;
    }

    public UpdateAddressApi setOpen(int open) {
        this.open = open;
        return this;
    }

    @Override
    public String getApi() {
        return "/mall/user/address/update";
    }
}
