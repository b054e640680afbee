// Stand-in for EasyHttp's IRequestHandler (com.hjq.http.config), written from this app's callers
// (net.RequestHandler implements it; EasyConfig.setHandler takes it).
package com.hjq.http.config;

import androidx.lifecycle.LifecycleOwner;

import java.lang.reflect.Type;

import okhttp3.Response;

public interface IRequestHandler {

    /**
     * 请求成功：把 OkHttp 的响应解析成监听器泛型 type 的对象（交给 onSucceed），
     * 不成功时抛出异常（经 requestFail 交给 onFail）。在后台线程调用。
     */
    Object requestSucceed(LifecycleOwner lifecycle, IRequestApi api, Response response, Type type) throws Exception;

    /** 请求失败：把网络/解析异常转成交给 onFail 的异常。在后台线程调用。 */
    Exception requestFail(LifecycleOwner lifecycle, IRequestApi api, Exception e);
}
