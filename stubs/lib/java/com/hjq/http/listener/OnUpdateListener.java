// Stand-in for EasyHttp's OnUpdateListener (com.hjq.http.listener), written from this app's callers (MineFragment upload).
package com.hjq.http.listener;

public interface OnUpdateListener<T> extends OnHttpListener<T> {

    /** 上传进度 0..100 */
    void onProgress(int progress);
}
