/*
 * Describes a parameterless request that queries the user's coin balance at a fixed path.
 */
package com.ixsalix.blindbox.net.api.home;

import com.hjq.http.config.IRequestApi;

/**
 * 查询用户金币数量接口
 */
public class GetBeansCountApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/mall/box/user/coin/query";
    }
}
