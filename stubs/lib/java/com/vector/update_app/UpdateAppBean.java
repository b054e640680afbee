// Stand-in for the update library's UpdateAppBean (com.vector.update_app), written from this app's callers
// (SplashActivity, SettingActivity): the parsed answer of the update check, with chained setters.
package com.vector.update_app;

public class UpdateAppBean {

    /** "Yes" 表示有新版本 */
    private String update;
    private String apkFileUrl;
    private String updateLog;
    /** 是否强制更新 */
    private boolean constraint;

    public UpdateAppBean setUpdate(String update) {
        this.update = update;
        return this;
    }

    public boolean isUpdate() {
        return "Yes".equals(update);
    }

    public UpdateAppBean setNewVersion(String newVersion) {
        return this;
    }

    public UpdateAppBean setApkFileUrl(String apkFileUrl) {
        this.apkFileUrl = apkFileUrl;
        return this;
    }

    public String getApkFileUrl() {
        return apkFileUrl;
    }

    public UpdateAppBean setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
        return this;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public UpdateAppBean setConstraint(boolean constraint) {
        this.constraint = constraint;
        return this;
    }

    public boolean isConstraint() {
        return constraint;
    }
}
