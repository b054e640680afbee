// Stand-in for EasyHttp's entry point (com.hjq.http.EasyHttp), written from this app's callers:
// EasyHttp.get(owner) / EasyHttp.post(owner), owner being the calling Activity or Fragment.
package com.hjq.http;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.request.GetRequest;
import com.hjq.http.request.PostRequest;

public final class EasyHttp {

    private EasyHttp() {
    }

    public static GetRequest get(LifecycleOwner owner) {
        return new GetRequest(owner);
    }

    public static PostRequest post(LifecycleOwner owner) {
        return new PostRequest(owner);
    }
}
