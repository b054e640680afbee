/*
 * Read-only pair of access and refresh tokens; with no setters or constructor, its values come
 * only from deserialization.
 */
package com.ixsalix.blindbox.bean;

/**
 * 登录/刷新Token返回的用户Token信息，以JSON保存在MMKV的"user_data"中
 */
public class RefreshTokenData {

    private String accessToken;

    private String refreshToken;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
