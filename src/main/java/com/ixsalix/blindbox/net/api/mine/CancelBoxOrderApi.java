/*
 * Builds the request that cancels a box order, named by the boxOrderId given to its chained
 * setter.
 */
package com.ixsalix.blindbox.net.api.mine;

import com.hjq.http.config.IRequestApi;

/**
 * 取消抽盲盒订单
 */
public class CancelBoxOrderApi implements IRequestApi {

    private String boxOrderId;

    public CancelBoxOrderApi setBoxOrderId(String boxOrderId) {
        this.boxOrderId = boxOrderId;
        return this;
    }

    @Override
    public String getApi() {
        return "/mall/box/order/cancel";
    }
}
