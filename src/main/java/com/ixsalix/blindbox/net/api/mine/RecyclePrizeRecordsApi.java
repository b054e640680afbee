package com.ixsalix.blindbox.net.api.mine;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * 回收记录
 */
public class RecyclePrizeRecordsApi implements IRequestApi {

    private int current;

    private int size = 20;

    /**
     * Prize-order status to list; the caller sends 7 (recycled).
     */
    private int status;

    public RecyclePrizeRecordsApi setCurrent(int current) {
        this.current = current;
        return this;
    }

    public RecyclePrizeRecordsApi setStatus(int status) {
        this.status = status;
        return this;
    }

    @Override
    public String getApi() {
        // The same prize-order page as GetPrizeApi, filtered by status.
        return "/mall/box/goods/order/page";
    }

    /**
     * One page of recycled prizes; the list may be null or empty.
     */
    public static class RecyclePrizeRecords {

        private List<RecyclePrizeData> records;

        public List<RecyclePrizeData> getRecords() {
            return records;
        }
    }

    public static class RecyclePrizeData {

        /** 回收时间 */
        private String endTime;
        private String boxGoodsPic;
        private String boxGoodsTitle;
        /** 回收所得金币 */
        private String boxGoodsCoin;

        public String getEndTime() {
            return endTime;
        }

        public String getBoxGoodsPic() {
            return boxGoodsPic;
        }

        public String getBoxGoodsTitle() {
            return boxGoodsTitle;
        }

        public String getBoxGoodsCoin() {
            return boxGoodsCoin;
        }
    }
}
