/*
 * Builds a paged request for the goods in one box, with chained setters for size, current and box
 * id. GoodsRecords models the response wrapper that holds the returned records.
 */
package com.ixsalix.blindbox.net.api.home;

import com.hjq.http.config.IRequestApi;
import com.ixsalix.blindbox.net.bean.GoodsData;

import java.util.List;

/**
 * 获取盲盒中抽的商品接口
 */
public class GetGoodsApi implements IRequestApi {

    /**
     * Size defaults to 20 per request, and current stays 0 unless it is set.
     */
    private int size = 20;
    private int current;
    private String boxId;

    public GetGoodsApi setSize(int size) {
        this.size = size;
        return this;
    }

    public GetGoodsApi setCurrent(int current) {
        this.current = current;
        return this;
    }

    public GetGoodsApi setBoxId(String boxId) {
        this.boxId = boxId;
        return this;
    }

    @Override
    public String getApi() {
        return "/mall/box/goods/page";
    }


    /**
     * Wraps the list of GoodsData returned for one page.
     */
    public static class GoodsRecords {

        private List<GoodsData> records;

        public List<GoodsData> getRecords() {
            return records;
        }

        public void setRecords(List<GoodsData> records) {
            this.records = records;
        }
    }
}
