package com.ixsalix.blindbox.net.api.mine;

import com.hjq.http.config.IRequestApi;

/**
 * 获取用户信息接口
 */
public class UserInfoApi implements IRequestApi {

    @Override
    public String getApi() {
        // The user is identified by the request itself; no parameters are sent.
        return "/user/info";
    }

    public static class UserInfo {

        private String avatar;

        private String nickname;

        private boolean vip;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public boolean isVip() {
            return vip;
        }
    }
}
