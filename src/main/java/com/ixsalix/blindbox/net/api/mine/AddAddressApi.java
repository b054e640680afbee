/*
 * Builds the add-address request from contact and location fields set through chained setters,
 * each returning this. The instance then goes to the HTTP library, which reads its path from
 * getApi.
 */
package com.ixsalix.blindbox.net.api.mine;

import com.hjq.http.config.IRequestApi;

/**
 * 添加地址
 */
public class AddAddressApi implements IRequestApi {

    private String name;
    private String phone;
    private String province;
    private String city;
    private String district;
    private String detailAddress;
    /**
     * Kept apart from detailAddress: the two are set independently, and nothing here derives one
     * from the other.
     */
    private String address;
    /**
     * type starts at 0 and open at 1 unless their setters are called, so a caller that skips
     * setOpen still carries open = 1.
     */
    private int type;
    private int open = 1;

    public AddAddressApi setProvince(String province) {
        this.province = province;
        return this;
    }

    public AddAddressApi setCity(String city) {
        this.city = city;
        return this;
    }

    public AddAddressApi setDistrict(String district) {
        this.district = district;
        return this;
    }

    public AddAddressApi setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
        return this;
    }

    public AddAddressApi setAddress(String address) {
        this.address = address;
        return this;
    }

    public AddAddressApi setName(String name) {
        this.name = name;
        return this;
    }

    public AddAddressApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public AddAddressApi setType(int type) {
        this.type = type;
        return this;
    }

    public AddAddressApi setOpen(int open) {
        this.open = open;
        return this;
    }

    @Override
    public String getApi() {
        return "/mall/user/address/add";
    }
}
