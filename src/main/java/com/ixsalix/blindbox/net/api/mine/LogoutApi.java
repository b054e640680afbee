/*
 * Describes the parameterless logout request at a fixed endpoint path.
 */
package com.ixsalix.blindbox.net.api.mine;

import com.hjq.http.config.IRequestApi;

/**
 * 退出登录接口
 */
public class LogoutApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/user/logout";
    }
}
