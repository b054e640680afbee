/*
 * Builds the request that opens a box, identified by a repository id set through a chained setter
 * before sending.
 */
package com.ixsalix.blindbox.net.api.home;

import com.hjq.http.config.IRequestApi;

/**
 * 打开盲盒接口
 */
public class OpenBoxApi implements IRequestApi {

    private String boxRepositoryId;

    public OpenBoxApi setBoxRepositoryId(String boxRepositoryId) {
        this.boxRepositoryId = boxRepositoryId;
        return this;
    }

    @Override
    public String getApi() {
        return "/mall/box/repo/open";
    }
}
