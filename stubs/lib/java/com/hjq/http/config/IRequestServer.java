// Stand-in for EasyHttp's IRequestServer (com.hjq.http.config), written from this app's callers (net.RequestServer).
package com.hjq.http.config;

import com.hjq.http.model.BodyType;
import com.hjq.http.model.CacheMode;

public interface IRequestServer {

    /** 主机地址，如 http://127.0.0.1:38123 */
    String getHost();

    /** POST 请求体的格式 */
    BodyType getType();

    /** 缓存模式（此替身不做缓存） */
    CacheMode getMode();
}
