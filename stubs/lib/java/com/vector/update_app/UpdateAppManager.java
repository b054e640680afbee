// Stand-in for the update library's UpdateAppManager (com.vector.update_app), written from this app's callers
// (SplashActivity, SettingActivity): checkNewApp asks the update URL through the app's HttpManager and hands
// the answer to the UpdateCallback; download fetches the APK into the target path through the HttpManager and
// opens the system installer. Every callback is delivered on the main thread.
package com.vector.update_app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.vector.update_app.service.DownloadService;

import java.io.File;
import java.util.Map;

public class UpdateAppManager {

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String updateUrl;
    private final HttpManager httpManager;
    private final Map<String, String> params;
    private final String targetPath;
    private UpdateAppBean updateApp;

    private UpdateAppManager(Builder builder) {
        this.activity = builder.activity;
        this.updateUrl = builder.updateUrl;
        this.httpManager = builder.httpManager;
        this.params = builder.params;
        this.targetPath = builder.targetPath;
    }

    /** 检查新版本 */
    public void checkNewApp(final UpdateCallback callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onBefore();
                httpManager.asyncGet(updateUrl, params, new HttpManager.Callback() {
                    @Override
                    public void onResponse(final String result) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onAfter();
                                UpdateAppBean bean = callback.parseJson(result);
                                if (bean != null && bean.isUpdate()) {
                                    updateApp = bean;
                                    callback.hasNewApp(bean, UpdateAppManager.this);
                                } else {
                                    callback.noNewApp("没有新版本");
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(final String error) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onAfter();
                                callback.noNewApp(error);
                            }
                        });
                    }
                });
            }
        });
    }

    /** 下载 hasNewApp 给出的新版本 APK 到 targetPath，完成后打开安装界面 */
    public void download(final DownloadService.DownloadCallback callback) {
        String url = updateApp.getApkFileUrl();
        String fileName = Uri.parse(url).getLastPathSegment();
        if (fileName == null || fileName.isEmpty()) {
            fileName = "update.apk";
        }
        httpManager.download(url, targetPath, fileName, new HttpManager.FileCallback() {
            private boolean maxSent;

            @Override
            public void onBefore() {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onStart();
                    }
                });
            }

            @Override
            public void onProgress(final float progress, final long total) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!maxSent) {
                            maxSent = true;
                            callback.setMax(total);
                        }
                        callback.onProgress(progress, total);
                    }
                });
            }

            @Override
            public void onResponse(final File file) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback.onFinish(file) && !callback.onInstallAppAndAppOnForeground(file)) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            activity.startActivity(intent);
                        }
                    }
                });
            }

            @Override
            public void onError(final String error) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(error);
                    }
                });
            }
        });
    }

    public static class Builder {

        private Activity activity;
        private String updateUrl;
        private HttpManager httpManager;
        private Map<String, String> params;
        private String targetPath;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setUpdateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder setHttpManager(HttpManager httpManager) {
            this.httpManager = httpManager;
            return this;
        }

        public Builder setParams(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public Builder setTargetPath(String targetPath) {
            this.targetPath = targetPath;
            return this;
        }

        public UpdateAppManager build() {
            return new UpdateAppManager(this);
        }
    }
}
