/*
 * Describes a parameterless request for the box list at a fixed endpoint path.
 */
package com.ixsalix.blindbox.net.api.home;

import com.hjq.http.config.IRequestApi;

/**
 * 换盒列表接口
 */
public class ChangeBoxListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/mall/box/list";
    }
}
