// Stand-in for the update library's DownloadService (com.vector.update_app.service), written from this app's
// callers, which only use its DownloadCallback. The download itself runs in UpdateAppManager.download through
// the app's HttpManager, so this is no Android Service and needs no manifest entry.
package com.vector.update_app.service;

import java.io.File;

public final class DownloadService {

    private DownloadService() {
    }

    /** 下载回调，都在主线程 */
    public interface DownloadCallback {

        /** 开始下载 */
        void onStart();

        /** 进度 progress 0..1，totalSize 总字节数 */
        void onProgress(float progress, long totalSize);

        /** 总字节数（第一次知道时） */
        void setMax(long totalSize);

        /** 下载完成；返回 true 则继续安装 */
        boolean onFinish(File file);

        /** 下载出错 */
        void onError(String msg);

        /** 下载完成、准备安装时；返回 true 表示由应用自行安装，不再启动安装界面 */
        boolean onInstallAppAndAppOnForeground(File file);
    }
}
