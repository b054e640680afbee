/*
 * Supplies the request library's server settings: the host, read from the blindbox.host system
 * property with a fixed fallback, JSON request bodies, and a cache mode that uses stored responses
 * when a request fails.
 */
package com.ixsalix.blindbox.net;

import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;
import com.hjq.http.model.CacheMode;

public class RequestServer implements IRequestServer {

    @Override
    public String getHost() {
        return System.getProperty("blindbox.host", "https://server.example");
    }

    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }

    @Override
    public CacheMode getMode() {
        return CacheMode.USE_CACHE_AFTER_FAILURE;
    }
}
