// Stand-in for EasyHttp's CacheMode (com.hjq.http.model), written from this app's callers (net.RequestServer).
// The stand-in caches nothing; the value is only carried.
package com.hjq.http.model;

public enum CacheMode {
    USE_CACHE_AFTER_FAILURE
}
