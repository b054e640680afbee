/*
 * Holds a version-check reply as a version string, download link, update notes and an int type
 * code. All four fields are only read through getters and are never changed here.
 */
package com.ixsalix.blindbox.net.bean;

/**
 * 检查更新返回的版本信息
 */
public class CheckUpdateBean {

    /** 版本号 */
    private String appVersion;
    /** apk下载地址 */
    private String link;
    /** 更新说明 */
    private String appDescribe;
    /** 更新类型 0:强制更新 */
    private int type;

    public String getAppVersion() {
        return appVersion;
    }

    public String getLink() {
        return link;
    }

    public String getAppDescribe() {
        return appDescribe;
    }

    public int getType() {
        return type;
    }
}
