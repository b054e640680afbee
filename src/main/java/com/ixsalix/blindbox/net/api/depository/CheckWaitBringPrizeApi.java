/*
 * Names the endpoint path for querying the real goods of orders; the request carries no fields.
 */
package com.ixsalix.blindbox.net.api.depository;

import com.hjq.http.config.IRequestApi;

public class CheckWaitBringPrizeApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/mall/box/goods/order/query/real/goods";
    }

}
