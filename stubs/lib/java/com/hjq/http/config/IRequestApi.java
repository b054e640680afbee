// Stand-in for EasyHttp's IRequestApi (com.hjq.http.config), written from this app's callers.
package com.hjq.http.config;

public interface IRequestApi {

    /** 接口路径，拼在服务器主机之后 */
    String getApi();
}
