package com.ixsalix.blindbox.utils;

import android.os.Handler;
import android.os.Looper;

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
 * APP更新库的网络请求实现（OkHttp），回调都在主线程
 */
public class OkGoUpdateHttpUtil implements HttpManager {

    private static final OkHttpClient client = new OkHttpClient();

    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 异步GET请求，参数拼在地址上
     */
    @Override
    public void asyncGet(String url, Map<String, String> params, final Callback callBack) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            postError(callBack, "更新地址错误：" + url);
            return;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        Request request = new Request.Builder().url(builder.build()).get().build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postError(callBack, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                final String text = body == null ? "" : body.string();
                response.close();
                if (!response.isSuccessful()) {
                    postError(callBack, "请求失败：" + response.code());
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onResponse(text);
                    }
                });
            }
        });
    }

    /**
     * 下载文件到 path/fileName，带进度
     */
    @Override
    public void download(String url, String path, String fileName, final FileCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onBefore();
            }
        });
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            postFileError(callback, e.getMessage());
            return;
        }
        final File file = new File(path, fileName);
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postFileError(callback, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    response.close();
                    postFileError(callback, "下载失败：" + response.code());
                    return;
                }
                final long total = body.contentLength();
                File dir = file.getParentFile();
                if (dir != null && !dir.exists()) {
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
                            final float progress = current * 1f / total;
                            int percent = (int) (progress * 100);
                            // 进度每变化1%回调一次
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onProgress(progress, total);
                                    }
                                });
                            }
                        }
                    }
                    out.flush();
                } catch (IOException e) {
                    postFileError(callback, e.getMessage());
                    return;
                } finally {
                    response.close();
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(file);
                    }
                });
            }
        });
    }

    private static void postError(final Callback callBack, final String error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onError(error);
            }
        });
    }

    private static void postFileError(final FileCallback callback, final String error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(error);
            }
        });
    }
}
