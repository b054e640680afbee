// Stand-in for EasyHttp's IRequestInterceptor (com.hjq.http.config), written from this app's callers (BaseApplication).
package com.hjq.http.config;

import com.hjq.http.model.HttpHeaders;
import com.hjq.http.model.HttpParams;

public interface IRequestInterceptor {

    /** 发请求前调用：可增改参数与请求头 */
    void interceptArguments(IRequestApi api, HttpParams params, HttpHeaders headers);
}
