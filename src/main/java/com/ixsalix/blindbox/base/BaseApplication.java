/*
 * Application class that sets up the app process. It exposes a static instance, a shared pool of
 * 10 threads, the current login tokens and an update flag. onCreate sets up activity tracking,
 * MMKV, the HTTP client, the image selector and ARouter. It starts the third-party SDKs only once
 * the policy agreement is stored; before that, SplashActivity calls initThirdSDK after the user
 * agrees. The HTTP interceptor reads refreshTokenData on every request, so calling
 * setRefreshTokenData changes the headers of all later requests.
 */
package com.ixsalix.blindbox.base;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import androidx.multidex.MultiDex;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.hjq.http.EasyConfig;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestInterceptor;
import com.hjq.http.model.HttpHeaders;
import com.hjq.http.model.HttpParams;
import com.tencent.mmkv.MMKV;
import com.tencent.smtt.sdk.QbSdk;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.common.ImageLoader;
import com.ixsalix.blindbox.bean.RefreshTokenData;
import com.ixsalix.blindbox.intercept.TokenRefreshIntercept;
import com.ixsalix.blindbox.manager.ActivityManager;
import com.ixsalix.blindbox.net.RequestHandler;
import com.ixsalix.blindbox.net.RequestServer;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

public class BaseApplication extends Application {

    /**
     * Assigned in onCreate, so getInstance returns null until the application has been created.
     */
    private static BaseApplication instance;

    private RefreshTokenData refreshTokenData;

    private ExecutorService executor;

    private boolean hasUpdate = false;//是否有APP最新版本更新

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, in attachBaseContext, before any classes from the
        // secondary dex files are loaded.
        MultiDex.install(base);
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // A fixed pool of 10 threads shared through getExecutor; SplashActivity runs its splash
        // delay on it.
        executor = Executors.newFixedThreadPool(10);

        //管理Activity
        ActivityManager.getInstance().init(instance);
        //持久化
        MMKV.initialize(this);

        // MMKV is initialised above this call, so later mmkvWithID calls, here and in every
        // BaseActivity, find the store ready.
        initNet();
        initImageSelector();

        ARouter.init(this);

        MMKV mmkv = MMKV.mmkvWithID(getPackageName());
        boolean isShowed = mmkv.getBoolean("is_showed_agree_policy", false);
        // Without a stored agreement the SDKs stay off here; SplashActivity starts them once the
        // user agrees.
        if (isShowed) {
            initThirdSDK();
        }
    }

    public void initThirdSDK() {
        Log.e("ZYN", "============第三方SDK初始化开始=============");
        initX5WebCore();
    }

    /**
     * 初始化X5WebCore技术
     */
    private void initX5WebCore() {
        QbSdk.setDownloadWithoutWifi(true);//非wifi情况下，主动下载x5内核
        QbSdk.setNeedInitX5FirstTime(true);//第一次打开APP，需先初始化x5内核
        QbSdk.initX5Environment(this, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {

            }

            @Override
            public void onViewInitFinished(boolean isX5) {
                //x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
                Log.e("ZYN", "QbSdk.initX5Environment.onViewInitFinished: finished = " + isX5);
            }
        });
    }

    /**
     * 初始化选择图片框架
     */
    private void initImageSelector() {
        ISNav.getInstance().init(new ImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                // Glide loads every path that the image selector asks to display.
                Glide.with(context).load(path).into(imageView);
            }
        });
    }

    /**
     * 初始化网络框架EasyHttp
     */
    private void initNet() {
        // OkHttp 自定义构建
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new TokenRefreshIntercept())
                .build();

        EasyConfig.with(okHttpClient)
                // 是否打印日志
                .setLogEnabled(false)
                // 设置服务器配置
                .setServer(new RequestServer())
                // 设置请求处理策略
                .setHandler(new RequestHandler(this))
                // 设置请求参数拦截器
                .setInterceptor(new IRequestInterceptor() {
                    @Override
                    public void interceptArguments(IRequestApi api, HttpParams params, HttpHeaders headers) {
                        // The header is added only once tokens have been set, so requests made
                        // before a refresh or login go without it.
                        if (refreshTokenData != null) {
                            headers.put("X-ACCESS-TOKEN", refreshTokenData.getAccessToken());
                        }
                    }
                })
                // 设置请求重试次数
                .setRetryCount(1)
                // 重试间隔时间
                .setRetryTime(2000)
                .into();
    }

    public RefreshTokenData getRefreshTokenData() {
        return refreshTokenData;
    }

    /**
     * Passing null stops the access token header from being sent on later requests.
     */
    public void setRefreshTokenData(RefreshTokenData refreshTokenData) {
        this.refreshTokenData = refreshTokenData;
    }

    public boolean isHasUpdate() {
        return hasUpdate;
    }

    public void setHasUpdate(boolean hasUpdate) {
        this.hasUpdate = hasUpdate;
    }
}
