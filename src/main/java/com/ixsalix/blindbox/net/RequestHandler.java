/*
 * Turns each raw response into the listener's result type and each failure into a user-facing
 * exception. requestSucceed parses the body with Gson into the requested type. An HttpData
 * envelope that reports success is returned; any other is thrown as a ResultException carrying the
 * server's message, and code 1000 also opens the login screen. requestFail passes a
 * ResultException through unchanged and maps network and parsing exceptions to fixed messages.
 */
package com.ixsalix.blindbox.net;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.JsonParseException;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHandler;
import com.ixsalix.blindbox.activity.LoginActivity;
import com.ixsalix.blindbox.net.bean.HttpData;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 请求处理：解析返回数据，返回码200交给onSucceed，其他返回码转成带服务器提示语的异常
 */
public class RequestHandler implements IRequestHandler {

    /**
     * Bound to the main looper so the login screen is started on the main thread, whatever thread
     * parses the response.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public RequestHandler(Application application) {
    }

    @Override
    public Object requestSucceed(LifecycleOwner lifecycle, IRequestApi api, Response response, Type type) throws Exception {
        ResponseBody body = response.body();
        // A missing body becomes an empty string; Gson parses that to null, which ends in the
        // parse-error exception below.
        String text = body == null ? "" : body.string();

        Object result = GsonFactory.getSingletonGson().fromJson(text, type);
        if (result instanceof HttpData) {
            HttpData<?> model = (HttpData<?>) result;
            if (model.isRequestSucceed()) {
                return result;
            }
            // 1000：登录失效（Token刷新失败），跳转登录页
            if (model.getCode() == 1000) {
                final Activity activity = getActivity(lifecycle);
                // No redirect happens when the request owner is neither an activity nor an
                // attached fragment.
                if (activity != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            LoginActivity.startLoginActivity(activity);
                        }
                    });
                }
            }
            throw new ResultException(model.getMessage());
        }
        if (result == null) {
            throw new ResultException("数据解析异常，请稍后再试");
        }
        return result;
    }

    @Override
    public Exception requestFail(LifecycleOwner lifecycle, IRequestApi api, Exception e) {
        // Returned as is so the server's own message reaches onFail.
        if (e instanceof ResultException) {
            return e;
        }
        // Timeout and connection exceptions are IOExceptions too, so they must be tested before
        // the generic IOException branch.
        if (e instanceof SocketTimeoutException) {
            return new Exception("服务器请求超时，请稍后再试", e);
        }
        if (e instanceof UnknownHostException || e instanceof ConnectException) {
            return new Exception("网络连接失败，请检查网络设置", e);
        }
        // Gson's JsonParseException is unchecked and is not an IOException, so it needs its own
        // branch.
        if (e instanceof JsonParseException) {
            return new Exception("数据解析异常，请稍后再试", e);
        }
        if (e instanceof IOException) {
            return new Exception("网络请求失败，请稍后再试", e);
        }
        return e;
    }

    // 请求所属的Activity（Activity或Fragment发起的请求）
    private Activity getActivity(LifecycleOwner lifecycle) {
        if (lifecycle instanceof Activity) {
            return (Activity) lifecycle;
        }
        if (lifecycle instanceof Fragment) {
            return ((Fragment) lifecycle).getActivity();
        }
        return null;
    }

    /**
     * 服务器返回的错误，message为服务器提示语
     */
    static final class ResultException extends Exception {

        ResultException(String message) {
            super(message);
        }
    }
}
