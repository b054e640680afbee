/*
 * Provides the update library's HttpManager on top of OkHttp. asyncGet fetches the version-check
 * text, adding params to the query string. download streams a file to path/fileName and reports
 * progress. Both enqueue calls on one shared static client, so the callbacks run on OkHttp's
 * worker threads. Errors found before enqueueing are reported at once on the calling thread.
 */
package com.ixsalix.blindbox.utils;

import com.vector.update_app.HttpManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * APP更新库的网络请求实现（OkHttp），回调在请求线程（更新库自己转到主线程）
 */
public class OkGoUpdateHttpUtil implements HttpManager {

    /**
     * One client shared by all calls, so connections and threads are reused instead of set up per
     * request.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * 异步GET请求，参数拼在地址上
     */
    @Override
    public void asyncGet(String url, Map<String, String> params, final Callback callBack) {
        // HttpUrl.parse returns null for malformed or non-http(s) URLs. That case goes to onError
        // without any request being made.
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            callBack.onError("更新地址错误：" + url);
            return;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // addQueryParameter percent-encodes each key and value, so callers pass them
                // unencoded.
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        Request request = new Request.Builder().url(builder.build()).get().build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onError(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                // The whole body is read as text; a missing body counts as an empty string.
                String text = body == null ? "" : body.string();
                // The response is closed right after reading. Its code and isSuccessful are still
                // usable after close.
                response.close();
                if (!response.isSuccessful()) {
                    // A non-2xx status reports only the code; the body text that was read is
                    // discarded.
                    callBack.onError("请求失败：" + response.code());
                    return;
                }
                callBack.onResponse(text);
            }
        });
    }

    /**
     * 下载文件到 path/fileName，带进度
     */
    @Override
    public void download(String url, String path, String fileName, final FileCallback callback) {
        // onBefore is always called first on the calling thread, even when the URL then turns out
        // to be invalid.
        callback.onBefore();
        Request request;
        try {
            // Request.Builder.url throws IllegalArgumentException for a URL it can't parse, so the
            // error is caught and reported.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            callback.onError(e.getMessage());
            return;
        }
        final File file = new File(path, fileName);
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    // The body is never read on this path, so the response is closed here to free
                    // the connection.
                    response.close();
                    callback.onError("下载失败：" + response.code());
                    return;
                }
                // contentLength is -1 when the server sends no length; progress is then skipped,
                // but the file is still written.
                long total = body.contentLength();
                File dir = file.getParentFile();
                if (dir != null && !dir.exists()) {
                    // The mkdirs result isn't checked. If the folder can't be created,
                    // FileOutputStream throws and the catch reports onError.
                    dir.mkdirs();
                }
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long current = 0;
                    int lastPercent = -1;
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        current += len;
                        if (total > 0) {
                            // Worked example: with total 10,000,000 and current 2,508,192,
                            // progress is 0.2508 and percent is 25. onProgress receives the 0–1
                            // fraction and the total, at most once per whole percent.
                            float progress = current * 1f / total;
                            int percent = (int) (progress * 100);
                            // 进度每变化1%回调一次
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                callback.onProgress(progress, total);
                            }
                        }
                    }
                    out.flush();
                } catch (IOException e) {
                    callback.onError(e.getMessage());
                    return;
                } finally {
                    // Runs on both the success and error paths, so the connection is released even
                    // after an early return.
                    response.close();
                }
                // Reached only after the whole body has been copied and flushed without an
                // IOException.
                callback.onResponse(file);
            }
        });
    }
}
