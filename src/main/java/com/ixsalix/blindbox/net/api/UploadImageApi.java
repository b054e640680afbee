/*
 * Request for the image upload endpoint; setImage stores the file and returns this, so the call
 * can be chained onto the request.
 */
package com.ixsalix.blindbox.net.api;

import com.hjq.http.config.IRequestApi;

import java.io.File;

/**
 * desc : Api 上传图片
 */
public class UploadImageApi implements IRequestApi {

    private File file;

    public UploadImageApi setImage(File file) {
        this.file = file;
        return this;
    }

    @Override
    public String getApi() {
        return "/user/oss/upload/img";
    }
}
