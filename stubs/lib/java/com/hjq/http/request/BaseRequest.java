// Stand-in for EasyHttp's request base class (com.hjq.http.request), written from this app's callers:
// .api(object or Class) then .request(listener). Sends with the OkHttpClient given to EasyConfig
// (background thread, OkHttp enqueue), retries on a socket timeout as configured, lets the configured
// IRequestHandler parse the response into the listener's generic type, and calls the listener on the main
// thread, unless the owner (Activity/Fragment) has been destroyed by then.
package com.hjq.http.request;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyConfig;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHandler;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.model.HttpHeaders;
import com.hjq.http.model.HttpParams;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest<?>> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final LifecycleOwner owner;
    private IRequestApi api;

    BaseRequest(LifecycleOwner owner) {
        this.owner = owner;
    }

    public R api(Class<? extends IRequestApi> clazz) {
        try {
            return api(clazz.newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public R api(IRequestApi api) {
        this.api = api;
        return (R) this;
    }

    /** 由子类按参数构建 OkHttp 请求（GET 查询参数 / POST 请求体） */
    protected abstract Request.Builder createRequest(String url, Map<String, Object> params, OnHttpListener<?> listener);

    public void request(final OnHttpListener<?> listener) {
        final EasyConfig config = EasyConfig.getInstance();
        final IRequestHandler handler = config.getHandler();

        HttpParams params = new HttpParams();
        // Every non-static, non-transient field of the api class itself is taken under its Java
        // name. The library also honours its @HttpIgnore and @HttpRename annotations, which change
        // nothing here.
        for (Field field : api.getClass().getDeclaredFields()) {
            int mod = field.getModifiers();
            if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()) {
                continue;
            }
            field.setAccessible(true);
            try {
                params.put(field.getName(), field.get(api));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        HttpHeaders headers = new HttpHeaders();
        if (config.getInterceptor() != null) {
            config.getInterceptor().interceptArguments(api, params, headers);
        }

        String url = config.getServer().getHost() + api.getApi();
        Request.Builder builder = createRequest(url, params.getParams(), listener);
        for (Map.Entry<String, String> header : headers.getHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        Request request = builder.build();
        if (config.isLogEnabled()) {
            Log.d("EasyHttp", request.method() + " " + request.url() + " " + params.getParams());
        }

        final OnHttpListener<Object> callback = (OnHttpListener<Object>) listener;
        final Type type = listenerType(listener.getClass());
        final Call call = config.getClient().newCall(request);

        post(new Runnable() {
            @Override
            public void run() {
                callback.onStart(call);
            }
        });
        call.enqueue(new Callback() {
            private int retried;

            @Override
            public void onFailure(Call c, IOException e) {
                if (e instanceof SocketTimeoutException && retried < config.getRetryCount()) {
                    retried++;
                    final Callback self = this;
                    final Call again = c.clone();
                    MAIN.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            again.enqueue(self);
                        }
                    }, config.getRetryTime());
                    return;
                }
                fail(handler.requestFail(owner, api, e));
            }

            @Override
            public void onResponse(Call c, Response response) {
                final Object result;
                try {
                    result = handler.requestSucceed(owner, api, response, type);
                } catch (Exception e) {
                    fail(handler.requestFail(owner, api, e));
                    return;
                } finally {
                    response.close();
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSucceed(result);
                        callback.onEnd(call);
                    }
                });
            }

            private void fail(final Exception e) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFail(e);
                        callback.onEnd(call);
                    }
                });
            }
        });
    }

    /** 在主线程执行；所属页面已销毁则不再回调 */
    void post(final Runnable runnable) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // For a destroyed owner only the callbacks are dropped here. The call keeps
                // running and a timeout retry is still sent, whereas the library cancels the
                // owner's requests when the owner is destroyed.
                if (owner != null && owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                    return;
                }
                runnable.run();
            }
        });
    }

    /** 监听器类声明的泛型实参，如 OnHttpListener<HttpData<X>> 中的 HttpData<X> */
    private static Type listenerType(Class<?> clazz) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Type t : c.getGenericInterfaces()) {
                if (t instanceof ParameterizedType
                        && OnHttpListener.class.isAssignableFrom((Class<?>) ((ParameterizedType) t).getRawType())) {
                    return ((ParameterizedType) t).getActualTypeArguments()[0];
                }
            }
            Type sup = c.getGenericSuperclass();
            if (sup instanceof ParameterizedType
                    && OnHttpListener.class.isAssignableFrom((Class<?>) ((ParameterizedType) sup).getRawType())) {
                return ((ParameterizedType) sup).getActualTypeArguments()[0];
            }
        }
        return Object.class;
    }
}
