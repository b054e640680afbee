/*
 * Describes the paged request for the user's box-opening history and the shape of its reply. The
 * request carries a page number and a page size of 20, and getApi supplies the path. The reply
 * decodes into one page whose records each pair a drawn prize with the box it came from.
 */
package com.ixsalix.blindbox.net.api.mine;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * 开盒记录
 */
public class OpenBoxRecordsApi implements IRequestApi {

    /**
     * Page number to fetch, set only through setCurrent; it stays 0 until a caller sets it.
     */
    private int current;

    /**
     * Page size of 20 records per request; no setter changes it.
     */
    private int size = 20;

    /**
     * Returns this, so the page can be set in the same expression that builds the request.
     */
    public OpenBoxRecordsApi setCurrent(int current) {
        this.current = current;
        return this;
    }

    @Override
    public String getApi() {
        return "/mall/box/repo/open/record/page";
    }

    /**
     * One page of opening records; the list may be null or empty.
     */
    public static class OpenBoxRecords {

        private List<OpenBoxData> records;

        public List<OpenBoxData> getRecords() {
            return records;
        }
    }

    /**
     * One drawn prize with the box it came from.
     */
    public static class OpenBoxData {

        /** 开盒时间 */
        private String gmtCreate;
        private String boxPic;
        private String boxTitle;
        private String boxGoodsPic;
        private String boxGoodsTitle;
        private String boxGoodsMarketPrice;

        public String getGmtCreate() {
            return gmtCreate;
        }

        public String getBoxPic() {
            return boxPic;
        }

        public String getBoxTitle() {
            return boxTitle;
        }

        public String getBoxGoodsPic() {
            return boxGoodsPic;
        }

        public String getBoxGoodsTitle() {
            return boxGoodsTitle;
        }

        public String getBoxGoodsMarketPrice() {
            return boxGoodsMarketPrice;
        }
    }
}
