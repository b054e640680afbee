package com.ixsalix.blindbox.net.api.depository;

import com.hjq.http.config.IRequestApi;

/**
 * 查询运费接口
 */
public class GetFreightApi implements IRequestApi {

    /**
     * The id of the delivery address the freight is quoted for.
     */
    private String id;

    public GetFreightApi setId(String id) {
        this.id = id;
        return this;
    }

    @Override
    public String getApi() {
        return "/mall/box/goods/order/query/freight";
    }

    public static class FreightData {

        /** 运费（元），为空表示免运费 */
        private String freight;

        public String getFreight() {
            return freight;
        }
    }
}
