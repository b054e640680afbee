// Stand-in for EasyHttp's BodyType (com.hjq.http.model), written from this app's callers: only JSON is used.
package com.hjq.http.model;

public enum BodyType {
    /** POST 参数以 JSON 对象作为请求体 */
    JSON
}
