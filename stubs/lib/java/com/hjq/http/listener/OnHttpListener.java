// Stand-in for EasyHttp's OnHttpListener (com.hjq.http.listener), written from this app's callers.
// All callbacks come on the main thread; none after the owner is destroyed.
package com.hjq.http.listener;

import okhttp3.Call;

public interface OnHttpListener<T> {

    /** 请求开始 */
    default void onStart(Call call) {
    }

    /** 请求成功：处理器解析出的对象 */
    void onSucceed(T result);

    /** 请求出错：处理器给出的异常 */
    void onFail(Exception e);

    /** 请求结束（成功或失败之后） */
    default void onEnd(Call call) {
    }
}
