// Stand-in for EasyHttp's HttpParams (com.hjq.http.model): the request's parameters (the api object's
// non-null fields), handed to the app's IRequestInterceptor.
package com.hjq.http.model;

import java.util.LinkedHashMap;
import java.util.Map;

public final class HttpParams {

    private final Map<String, Object> params = new LinkedHashMap<>();

    public void put(String key, Object value) {
        if (key != null && value != null) {
            params.put(key, value);
        }
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
