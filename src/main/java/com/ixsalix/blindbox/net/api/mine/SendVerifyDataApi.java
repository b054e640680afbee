/*
 * Builds the request that sends a login SMS code to the given account. SendVerifyData is the
 * response shape and holds whatever values come back.
 */
package com.ixsalix.blindbox.net.api.mine;

import com.hjq.http.config.IRequestApi;

/**
 * 获取验证码接口
 */
public class SendVerifyDataApi implements IRequestApi {

    private String account;

    public SendVerifyDataApi setAccount(String account) {
        this.account = account;
        return this;
    }

    @Override
    public String getApi() {
        return "/user/send/login/sms";
    }

    public static class SendVerifyData {
        /**
         * Typed as Object, so callers must check its runtime type before use.
         */
        Object values;

        public Object getValues() {
            return values;
        }

        public void setValues(Object values) {
            this.values = values;
        }
    }
}
