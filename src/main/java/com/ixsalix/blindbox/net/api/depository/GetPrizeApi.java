/*
 * Describes a paged request for prize orders, with an optional status filter; PrizeRecord wraps
 * one page of PrizeData entries.
 */
package com.ixsalix.blindbox.net.api.depository;

import com.hjq.http.config.IRequestApi;
import com.ixsalix.blindbox.net.bean.PrizeData;

import java.util.List;

public class GetPrizeApi implements IRequestApi {

    private int current;

    /**
     * Defaults to 20 entries per page.
     */
    private int size = 20;

    /**
     * Boxed so it can stay null when no status filter is set, unlike current and size, which
     * always hold a number.
     */
    private Integer status;

    public GetPrizeApi setSize(int size) {
        this.size = size;
        return this;
    }

    public GetPrizeApi setCurrent(int current) {
        this.current = current;
        return this;
    }

    public GetPrizeApi setStatus(Integer status) {
        this.status = status;
        return this;
    }

    @Override
    public String getApi() {
        return "/mall/box/goods/order/page";
    }

    public static class PrizeRecord {

        public List<PrizeData> getRecords() {
            return records;
        }

        public void setRecords(List<PrizeData> records) {
            this.records = records;
        }

        private List<PrizeData> records;
    }

}
