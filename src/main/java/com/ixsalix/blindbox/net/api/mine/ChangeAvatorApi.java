/*
 * Builds the request that updates the user's avatar from the value passed to its chained setter.
 */
package com.ixsalix.blindbox.net.api.mine;

import com.hjq.http.config.IRequestApi;

/**
 * 更换头像接口
 */
public class ChangeAvatorApi implements IRequestApi {

    private String avatar;

    public ChangeAvatorApi setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    @Override
    public String getApi() {
        return "/user/update/avatar";
    }
}
