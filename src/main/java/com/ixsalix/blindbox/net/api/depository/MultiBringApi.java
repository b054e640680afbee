/*
 * Request to ship several prizes in one call: a list of prize orders, each with its own remark,
 * and one delivery address id shared by all of them. Both setters return this, so a request is
 * built in one chained expression.
 */
package com.ixsalix.blindbox.net.api.depository;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * 批量提货接口
 */
public class MultiBringApi implements IRequestApi {

    /**
     * Sent as a JSON array of {boxGoodsOrderId, remark} objects.
     */
    private List<OrderData> orderInfo;

    /**
     * One address for the whole batch; orders meant for different addresses need separate
     * requests.
     */
    private String userAddressId;

    public MultiBringApi setOrderInfo(List<OrderData> orderInfo) {
        this.orderInfo = orderInfo;
        return this;
    }

    public MultiBringApi setUserAddressId(String userAddressId) {
        this.userAddressId = userAddressId;
        return this;
    }

    @Override
    public String getApi() {
        return "/mall/box/goods/order/pick/true/goods/batch";
    }

    /**
     * One prize to ship, named as in SingleBringApi.
     */
    public static class OrderData {

        /** 藏品订单id */
        private String boxGoodsOrderId;

        private String remark;

        public OrderData(String boxGoodsOrderId, String remark) {
            this.boxGoodsOrderId = boxGoodsOrderId;
            this.remark = remark;
        }
    }
}
