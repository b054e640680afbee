/*
 * Builds the token refresh request from a refresh token, channel code and client, set through
 * chained setters. It targets a login path like LoginDataApi and has the same channelCode and
 * client fields, with client defaulting to 0.
 */
package com.ixsalix.blindbox.net.api.mine;

import com.hjq.http.config.IRequestApi;

public class RefreshTokenApi implements IRequestApi {

    private String refreshToken;
    private String channelCode;
    private int client;

    public RefreshTokenApi setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
        return this;
    }

    public RefreshTokenApi setChannelCode(String channelCode) {
        this.channelCode = channelCode;
        return this;
    }

    public RefreshTokenApi setClient(int client) {
        this.client = client;
        return this;
    }

    @Override
    public String getApi() {
        return "/user/login/token";
    }
}
