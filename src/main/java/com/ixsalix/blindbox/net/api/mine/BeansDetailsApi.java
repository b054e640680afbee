/*
 * Paged request for coin change records: a page number, a fixed page size and a type filter. The
 * response wraps one page as a list of records, each with a change type, a positive amount and a
 * creation time.
 */
package com.ixsalix.blindbox.net.api.mine;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * 金币明细
 */
public class BeansDetailsApi implements IRequestApi {

    /**
     * Page number; it stays 0 unless setCurrent is called.
     */
    private int current;

    /**
     * No setter, so every request asks for 20 records per page.
     */
    private int size = 20;

    /**
     * 1 全部，2 收入，3 支出
     */
    private int type;

    public BeansDetailsApi setCurrent(int current) {
        this.current = current;
        return this;
    }

    public BeansDetailsApi setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public String getApi() {
        return "/mall/box/user/coin/record/page";
    }

    /**
     * One page of coin changes; the list may be null or empty.
     */
    public static class BeansDetailsRecord {

        private List<BeansDetails> records;

        public List<BeansDetails> getRecords() {
            return records;
        }
    }

    public static class BeansDetails {

        /** 1 回收奖品，2 抵扣盲盒，其他 取消订单 */
        private int changeType;

        /** 变动数量（正数） */
        private String amount;

        private String gmtCreate;

        public int getChangeType() {
            return changeType;
        }

        public String getAmount() {
            return amount;
        }

        public String getGmtCreate() {
            return gmtCreate;
        }
    }
}
