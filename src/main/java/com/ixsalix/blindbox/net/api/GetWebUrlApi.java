/*
 * Names the /user/webview endpoint path; the request carries no fields.
 */
package com.ixsalix.blindbox.net.api;

import com.hjq.http.config.IRequestApi;

public class GetWebUrlApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/user/webview";
    }
}
