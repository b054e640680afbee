/*
 * Builds the request that moves a goods order to another saved address. Both ids are set through
 * chained setters, and neither has a default, so an unset one stays null.
 */
package com.ixsalix.blindbox.net.api.mine;

import com.hjq.http.config.IRequestApi;

/**
 * 更换地址
 */
public class ChangeAddressApi implements IRequestApi {

    private String boxGoodsOrderId;
    private String userAddressId;

    public ChangeAddressApi setBoxGoodsOrderId(String boxGoodsOrderId) {
        this.boxGoodsOrderId = boxGoodsOrderId;
        return this;
    }

    public ChangeAddressApi setUserAddressId(String userAddressId) {
        this.userAddressId = userAddressId;
        return this;
    }

    @Override
    public String getApi() {
        return "/mall/box/goods/order/update/receive/address";
    }
}
