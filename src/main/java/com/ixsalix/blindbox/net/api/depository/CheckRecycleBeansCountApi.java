/*
 * Request for the recycled coin query of a goods order, identified by the id passed to setId,
 * which returns this for chaining. CheckRecycleBeansData holds the reply's minimum and maximum
 * coin amounts.
 */
package com.ixsalix.blindbox.net.api.depository;

import com.hjq.http.config.IRequestApi;

public class CheckRecycleBeansCountApi implements IRequestApi {

    public CheckRecycleBeansCountApi setId(String id) {
        this.id = id;
        return this;
    }

    private String id;

    @Override
    public String getApi() {
        return "/mall/box/goods/order/query/recycled/coin";
    }

    public static class CheckRecycleBeansData {

        /**
         * Both amounts are kept as strings, so any arithmetic on them needs parsing by the caller.
         */
        private String minCoin;

        private String maxCoin;

        public String getMinCoin() {
            return minCoin;
        }

        public void setMinCoin(String minCoin) {
            this.minCoin = minCoin;
        }

        public String getMaxCoin() {
            return maxCoin;
        }

        public void setMaxCoin(String maxCoin) {
            this.maxCoin = maxCoin;
        }
    }
}
