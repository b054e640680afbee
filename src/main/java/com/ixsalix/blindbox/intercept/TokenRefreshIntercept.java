/*
 * Checks each HTTP response passing through an OkHttp chain for a token-timeout result. When it
 * finds one, it refreshes the login token and replays the request once with the new access token.
 * intercept reads the body as HttpData and on timeout calls refreshToken, which posts the stored
 * refresh token through a separate client. On success refreshToken saves the new token data in
 * BaseApplication and in MMKV under "user_data". The retry reads the access token back from
 * BaseApplication, so that save must come before the retry is built.
 */
package com.ixsalix.blindbox.intercept;

import android.util.Log;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.tencent.mmkv.MMKV;
import com.ixsalix.blindbox.base.BaseApplication;
import com.ixsalix.blindbox.bean.RefreshTokenData;
import com.ixsalix.blindbox.net.bean.HttpData;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenRefreshIntercept implements Interceptor {

    /**
     * MMKV store keyed by the app's package name, holding the saved token data under "user_data".
     */
    private MMKV mmkv;

    public TokenRefreshIntercept() {
        mmkv = MMKV.mmkvWithID(BaseApplication.getInstance().getPackageName());
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        // The request always goes out first; the refresh logic only inspects what came back.
        Response originalResponse = chain.proceed(chain.request());
        try {
            ResponseBody body = originalResponse.body();
            if (body != null) {
                MediaType mediaType = body.contentType();
                if (mediaType != null) {
                    // string() consumes the body, so the returns below each build a fresh body
                    // from content. A response with no body or no content type is returned
                    // untouched.
                    String content = body.string();
                    // A body that is not JSON, or is empty, has no code and is passed on as it is.
                    HttpData<Object> result = null;
                    try {
                        result = GsonFactory.getSingletonGson().fromJson(content, new TypeToken<HttpData<Object>>(){}.getType());
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                    }
                    if (result != null && result.isTokenOutTime()) {
                        Log.e("TokenRefresh", "token timeout refresh");
                        if (refreshToken()) {
                            // The replay copies the original request and swaps only the
                            // access-token header. Its response is returned without a second
                            // timeout check, so one call triggers at most one refresh.
                            Request retryRequest = chain.request()
                                    .newBuilder()
                                    .header("X-ACCESS-TOKEN", BaseApplication.getInstance().getRefreshTokenData().getAccessToken())
                                    .build();
                            return chain.proceed(retryRequest);
                        } else {
                            // refresh failed: rewrite the timeout code in the body
                            ResponseBody newBody = ResponseBody.create(mediaType, content.replace("1001", "1000"));
                            return originalResponse.newBuilder().body(newBody).build();
                        }
                    } else {
                        // Same text, rewrapped because the original body has already been read.
                        ResponseBody newBody = ResponseBody.create(mediaType, content);
                        return originalResponse.newBuilder().body(newBody).build();
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return originalResponse;
    }

    private boolean refreshToken() {
        // With no saved user data the empty string parses to null, and there is nothing to refresh.
        String userDataJson = mmkv.getString("user_data", "");
        RefreshTokenData refreshTokenData = GsonFactory.getSingletonGson().fromJson(userDataJson, RefreshTokenData.class);
        if (refreshTokenData == null) {
            return false;
        }
        // A fresh client with a 5-second read timeout has none of the chain's interceptors, so the
        // refresh call does not pass through this one again.
        OkHttpClient client = new OkHttpClient.Builder().readTimeout(5, TimeUnit.SECONDS).build();

        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        // Builds {"refreshToken": stored value, "client": 1}. A JSONException only leaves out the
        // field that failed.
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("refreshToken", refreshTokenData.getRefreshToken());
            jsonObject.put("client", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(mediaType, String.valueOf(jsonObject));
        // The host comes from the blindbox.host system property, with a built-in default, and the
        // path /user/login/token is appended.
        Call call = client.newCall(new Request.Builder().url(System.getProperty("blindbox.host", "https://gateway.example") + "/user/login/token").post(requestBody).build());
        try {
            // execute blocks the calling thread until the reply arrives, or until the read timeout
            // ends in an IOException.
            Response response = call.execute();
            // The body is read once here; a failed, non-success, empty or non-JSON reply returns
            // false and keeps the stored token.
            HttpData<RefreshTokenData> httpData = GsonFactory.getSingletonGson().fromJson(response.body().string(), new TypeToken<HttpData<RefreshTokenData>>(){}.getType());
            boolean succeed = httpData != null && httpData.isRequestSucceed();
            Log.e("TokenRefresh", "refresh======" + succeed);
            if (succeed) {
                // Saved in memory first and then in MMKV. intercept's retry reads the in-memory
                // copy.
                BaseApplication.getInstance().setRefreshTokenData(httpData.getData());
                mmkv.putString("user_data", GsonFactory.getSingletonGson().toJson(httpData.getData()));
                return true;
            }
        } catch (IOException | JsonParseException e) {
            e.printStackTrace();
        }
        return false;
    }

}
