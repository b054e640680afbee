/*
 * Builds the request that confirms receipt of a goods order, named by boxGoodsOrderId through a
 * chained setter.
 */
package com.ixsalix.blindbox.net.api.mine;

import com.hjq.http.config.IRequestApi;

/**
 * 确认收货
 */
public class ReceiveActionApi implements IRequestApi {

    private String boxGoodsOrderId;

    public ReceiveActionApi setBoxGoodsOrderId(String boxGoodsOrderId) {
        this.boxGoodsOrderId = boxGoodsOrderId;
        return this;
    }

    @Override
    public String getApi() {
        return "/mall/box/goods/order/confirm/receive";
    }
}
