/*
 * Request to pick up the real goods of one prize order. It names the collection order, the
 * delivery address id and a remark through chained setters. TradeData holds the outTradeNo trade
 * number the server returns.
 */
package com.ixsalix.blindbox.net.api.depository;

import com.hjq.http.config.IRequestApi;

public class SingleBringApi implements IRequestApi {

    public SingleBringApi setBoxGoodsOrderId(String boxGoodsOrderId) {
        this.boxGoodsOrderId = boxGoodsOrderId;
        return this;
    }

    /** 藏品订单id */
    private String boxGoodsOrderId;

    public SingleBringApi setUserAddressId(String userAddressId) {
        this.userAddressId = userAddressId;
        return this;
    }

    private String userAddressId;

    public SingleBringApi setRemark(String remark) {
        this.remark = remark;
        return this;
    }

    private String remark;

    @Override
    public String getApi() {
        return "/mall/box/goods/order/pick/true/goods";
    }

    public static class TradeData {

        public String getOutTradeNo() {
            return outTradeNo;
        }

        public void setOutTradeNo(String outTradeNo) {
            this.outTradeNo = outTradeNo;
        }

        /**
         * Kept as a plain string; no format is checked here.
         */
        private String outTradeNo;

    }
}
