/*
 * Builds the SMS-code login request from account, code, channel code and client, each set through
 * a chained setter that returns this.
 */
package com.ixsalix.blindbox.net.api.mine;

import com.hjq.http.config.IRequestApi;

/**
 * 短信验证码登录接口
 */
public class LoginDataApi implements IRequestApi {

    private String account;
    private String smsCode;
    private String channelCode;
    /**
     * Primitive int, so it is 0 rather than null when setClient is never called.
     */
    private int client;

    public LoginDataApi setAccount(String account) {
        this.account = account;
        return this;
    }

    public LoginDataApi setSmsCode(String smsCode) {
        this.smsCode = smsCode;
        return this;
    }

    public LoginDataApi setChannelCode(String channelCode) {
        this.channelCode = channelCode;
        return this;
    }

    public LoginDataApi setClient(int client) {
        this.client = client;
        return this;
    }

    @Override
    public String getApi() {
        return "/user/login/sms";
    }
}
