/*
 * Builds the request asking for a goods order to be shipped, with the order named by
 * boxGoodsOrderId through a chained setter.
 */
package com.ixsalix.blindbox.net.api.mine;

import com.hjq.http.config.IRequestApi;

/**
 * 催发货
 */
public class SendAlertApi implements IRequestApi {

    private String boxGoodsOrderId;

    public SendAlertApi setBoxGoodsOrderId(String boxGoodsOrderId) {
        this.boxGoodsOrderId = boxGoodsOrderId;
        return this;
    }

    @Override
    public String getApi() {
        return "/mall/box/goods/order/remind/goods/deliver";
    }
}
