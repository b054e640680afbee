// Stand-in for the update library's HttpManager (com.vector.update_app), written from this app's callers.
// The app supplies the implementation (utils.OkGoUpdateHttpUtil); UpdateAppManager calls asyncGet for the
// update check and download for the APK. Callbacks may come on any thread: UpdateAppManager moves them to
// the main thread itself.
package com.vector.update_app;

import java.io.File;
import java.util.Map;

public interface HttpManager {

    /** GET url with params as query parameters; the body as text to callBack.onResponse, or a message to onError. */
    void asyncGet(String url, Map<String, String> params, Callback callBack);

    /** Fetches url into the file path/fileName: onBefore, then onProgress(0..1, total bytes), then onResponse(file) or onError. */
    void download(String url, String path, String fileName, FileCallback callback);

    interface Callback {
        void onResponse(String result);

        void onError(String error);
    }

    interface FileCallback {
        void onProgress(float progress, long total);

        void onError(String error);

        void onResponse(File file);

        void onBefore();
    }
}
