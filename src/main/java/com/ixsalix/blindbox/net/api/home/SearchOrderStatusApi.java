package com.ixsalix.blindbox.net.api.home;

import com.hjq.http.config.IRequestApi;

/**
 * 查询订单支付状态接口
 */
public class SearchOrderStatusApi implements IRequestApi {

    /**
     * The box order id from the create-order response.
     */
    private String id;

    public SearchOrderStatusApi setId(String id) {
        this.id = id;
        return this;
    }

    @Override
    public String getApi() {
        return "/mall/box/order/query/status";
    }

    /**
     * 1 awaiting payment, 3 paid.
     */
    public static class OrderStatus {

        private int status;

        public int getStatus() {
            return status;
        }
    }
}
