/*
 * Request to recycle one prize order, named by the collection order id passed to
 * setBoxGoodsOrderId; the setter returns this for chaining.
 */
package com.ixsalix.blindbox.net.api.depository;

import com.hjq.http.config.IRequestApi;

public class RecyclePrize2BeansApi implements IRequestApi {

    public RecyclePrize2BeansApi setBoxGoodsOrderId(String boxGoodsOrderId) {
        this.boxGoodsOrderId = boxGoodsOrderId;
        return this;
    }

    /** 藏品订单id */
    private String boxGoodsOrderId;

    @Override
    public String getApi() {
        return "/mall/box/goods/order/recycled";
    }
}
