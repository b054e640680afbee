/*
 * Builds the request that cancels a goods order, identified by the boxGoodsOrderId set through a
 * chained setter.
 */
package com.ixsalix.blindbox.net.api.mine;

import com.hjq.http.config.IRequestApi;

/**
 * 取消订单
 */
public class CancelOrderApi implements IRequestApi {

    private String boxGoodsOrderId;

    public CancelOrderApi setBoxGoodsOrderId(String boxGoodsOrderId) {
        this.boxGoodsOrderId = boxGoodsOrderId;
        return this;
    }

    @Override
    public String getApi() {
        return "/mall/box/goods/order/cancel";
    }
}
