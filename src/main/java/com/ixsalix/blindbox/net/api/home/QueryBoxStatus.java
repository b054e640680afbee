package com.ixsalix.blindbox.net.api.home;

import com.hjq.http.config.IRequestApi;

/**
 * 查询盒子状态接口
 */
public class QueryBoxStatus implements IRequestApi {

    /** 订单id */
    private String boxOrderId;

    public QueryBoxStatus setBoxOrderId(String boxOrderId) {
        this.boxOrderId = boxOrderId;
        return this;
    }

    @Override
    public String getApi() {
        return "/mall/box/repo/query/status";
    }

    /**
     * The box record bought by the order: its id is the one OpenBoxApi takes, and boxStatus 1
     * means it is ready to open.
     */
    public static class BoxStatus {

        private String id;

        private int boxStatus;

        public String getId() {
            return id;
        }

        public int getBoxStatus() {
            return boxStatus;
        }
    }
}
