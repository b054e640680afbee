/*
 * Runs the app's startup flow. After a two-second pause off the UI thread, it shows the privacy
 * policy dialog until the user agrees. It then checks for a new version, refreshes the saved login
 * tokens and loads the H5 domain, and finally opens the main screen. Each step starts the next
 * from its callback, so the order is fixed: policy, update, login, web URL, main. The two boolean
 * fields record how far the flow got, and onRestart uses them to resume the right step when the
 * user returns from the installer or from the login screen.
 */
package com.ixsalix.blindbox.activity;

import android.os.SystemClock;
import android.view.View;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.UpdateCallback;
import com.vector.update_app.service.DownloadService;
import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.base.BaseActivity;
import com.ixsalix.blindbox.base.BaseApplication;
import com.ixsalix.blindbox.bean.RefreshTokenData;
import com.ixsalix.blindbox.manager.ActivityManager;
import com.ixsalix.blindbox.net.api.GetWebUrlApi;
import com.ixsalix.blindbox.net.api.mine.RefreshTokenApi;
import com.ixsalix.blindbox.net.bean.CheckUpdateBean;
import com.ixsalix.blindbox.net.bean.HttpData;
import com.ixsalix.blindbox.utils.Constant;
import com.ixsalix.blindbox.utils.OkGoUpdateHttpUtil;
import com.ixsalix.blindbox.utils.XToastUtils;
import com.ixsalix.blindbox.widget.dialog.PolicyDialog;
import com.ixsalix.blindbox.widget.dialog.UpdateDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class SplashActivity extends BaseActivity {

    /**
     * Set to true only when an APK download finishes, so that coming back to this screen runs the
     * update check again. It is reset to false whenever a new version is reported.
     */
    private boolean isNeedCheckUpdate = false;
    private UpdateDialog updateDialog;
    /**
     * Set on the first entry to checkLoginStatus. When no update check is pending, onRestart uses
     * it to repeat the login step, for example after the user comes back from LoginActivity.
     */
    private boolean isCheckLogin = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initData() {
        // The wait runs on the application's shared pool, so the 2000 ms splash delay does not
        // block the UI thread.
        BaseApplication.getInstance().getExecutor().execute(() -> {
            SystemClock.sleep(2000);
            // 弹窗只能在主线程显示
            runOnUiThread(this::checkIsShowPolicy);
        });
    }

    @Override
    protected void initListener() {

    }

    /**
     * 检查是否显示过隐私协议
     */
    private void checkIsShowPolicy() {
        // Only onAgreeClick writes this flag, so the dialog comes back on every launch until the
        // user agrees.
        boolean isShowed = mmkv.getBoolean("is_showed_agree_policy", false);
        if (!isShowed) {
            PolicyDialog policyDialog = new PolicyDialog(new PolicyDialog.OnPolicyDialogClickListener() {
                @Override
                public void onExitClick() {
                    // Exit closes every tracked activity, and no update check follows.
                    ActivityManager.getInstance().finishAllActivities();
                }

                @Override
                public void onAgreeClick() {
                    mmkv.putBoolean("is_showed_agree_policy", true);
                    // A first-time agreement starts the third-party SDKs here. On later launches
                    // BaseApplication.onCreate starts them itself, because the flag is already
                    // stored.
                    BaseApplication.getInstance().initThirdSDK();

                    checkUpdate();
                }
            });
            // The dialog can't be cancelled, so the user must choose exit or agree before the flow
            // can go on.
            policyDialog.setCancelable(false);
            // 已退到后台时也先加上，回到前台再显示
            getSupportFragmentManager().beginTransaction().add(policyDialog, "").commitAllowingStateLoss();
        } else {
            checkUpdate();
        }
    }

    /**
     * 检查APP更新
     */
    private void checkUpdate() {
        // The host is read from the "blindbox.host" system property, with a fixed fallback, and
        // the version path is appended to it. The downloaded APK is written to the app's external
        // cache directory.
        String updateUrl = System.getProperty("blindbox.host", "https://gateway.updates.example") + "/user/app/version/get/new";
        String target = getExternalCacheDir().getAbsolutePath();
        Map<String, String> params = new HashMap<>();
        params.put("system", "0");

        new UpdateAppManager
                .Builder()
                //当前Activity
                .setActivity(this)
                //更新地址
                .setUpdateUrl(updateUrl)
                //httpManager的实现,需要自行实现
                .setHttpManager(new OkGoUpdateHttpUtil())
                //post请求参数
                .setParams(params)
                //apk存储路径
                .setTargetPath(target)
                .build()
                .checkNewApp(new UpdateCallback() {
                    /**
                     * 此方法是用于实现json格式对象数据的解析,存在此方法中返回null的时候表示不进行更新
                     * 无论入参json是否为null请务必写好解析逻辑
                     * 返回的数据中必须包含更新地址的相关json属性
                     *
                     * @param json 请求绑定新版的地址获取的数据
                     * @return 最终解析出来的对象
                     */
                    @Override
                    protected UpdateAppBean parseJson(String json) {
                        // The response is read as the app's common HttpData wrapper around
                        // CheckUpdateBean.
                        HttpData<CheckUpdateBean> data = GsonUtils.fromJson(json, new TypeToken<HttpData<CheckUpdateBean>>() {
                        }.getType());

                        // When the code is not 200 or the data is missing, this bean is returned
                        // with none of its fields set.
                        UpdateAppBean appBean = new UpdateAppBean();

                        if (data.getCode() == 200 && data.getData() != null) {
                            // The installed version code is fixed at 12 here. The server's
                            // appVersion must parse as a larger integer to count as a newer
                            // version.
                            int currVerCode = 12;
                            int newVerCode = -1;

                            try {
                                // For example, "13" gives 13 > 12 and so "Yes". "12" gives "No",
                                // and so does "1.3", because parsing fails and newVerCode stays
                                // -1.
                                newVerCode = Integer.parseInt(data.getData().getAppVersion());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            appBean.setUpdate(newVerCode > currVerCode ? "Yes" : "No")
                                    .setNewVersion(data.getData().getAppVersion())
                                    .setApkFileUrl(data.getData().getLink())
                                    .setUpdateLog(data.getData().getAppDescribe())
                                    .setConstraint(data.getData().getType() == 0);
                        }

                        return appBean;
                    }

                    /**
                     * 有新版本
                     *
                     * @param updateApp        新版本信息
                     * @param updateAppManager app更新管理器
                     */
                    @Override
                    protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
                        // Clearing the flag stops onRestart from starting a second check while
                        // this dialog is the current step.
                        isNeedCheckUpdate = false;
                        // Records on the application that a newer version exists, where other
                        // screens can read it.
                        BaseApplication.getInstance().setHasUpdate(true);

                        updateDialog = UpdateDialog.init(updateApp.getUpdateLog(), updateApp.isConstraint());
                        updateDialog.setOnUpdateClickListener(new UpdateDialog.OnUpdateClickListener() {
                            @Override
                            public void onCancel(UpdateDialog updateDialog) {
                                // Cancelling a forced update closes the whole app. Cancelling an
                                // optional one moves on to the login check.
                                if (updateApp.isConstraint()) {
                                    updateDialog.dismiss();
                                    ActivityManager.getInstance().finishAllActivities();
                                } else {
                                    updateDialog.dismiss();
                                    checkLoginStatus();
                                }
                            }

                            @Override
                            public void onUpdate(UpdateDialog updateDialog) {
                                updateAppManager.download(new DownloadService.DownloadCallback() {
                                    @Override
                                    public void onStart() {
                                        updateDialog.change2DownloadStatus();
                                    }

                                    @Override
                                    public void onProgress(float progress, long total) {
                                        // Progress arrives as a fraction and is shown as a
                                        // percentage; for example, 0.42 becomes 42.
                                        updateDialog.setCurrentProgress((int) (progress * 100));
                                    }

                                    @Override
                                    public void setMax(long total) {

                                    }

                                    @Override
                                    public boolean onFinish(File file) {
                                        // Setting the flag means that when the user comes back
                                        // from the installer, onRestart runs the update check
                                        // again.
                                        isNeedCheckUpdate = true;
                                        updateDialog.dismiss();
                                        return true;
                                    }

                                    @Override
                                    public void onError(String msg) {
                                        XToastUtils.toast(msg);
                                    }

                                    @Override
                                    public boolean onInstallAppAndAppOnForeground(File file) {
                                        return false;
                                    }
                                });
                            }
                        });
                        updateDialog.show(getSupportFragmentManager(), "");
                    }

                    /**
                     * 网络请求之前
                     */
                    @Override
                    protected void onBefore() {
                        super.onBefore();
                    }

                    /**
                     * 网路请求之后
                     */
                    @Override
                    protected void onAfter() {
                        super.onAfter();
                    }

                    /**
                     * 没有新版本
                     *
                     * @param error 错误信息
                     */
                    @Override
                    protected void noNewApp(String error) {
                        // Any response that is not a newer version goes straight on to the login
                        // check.
                        checkLoginStatus();
                    }
                });
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // A pending update check takes priority over the login step. If the flow has reached
        // neither step, nothing runs again.
        if (isNeedCheckUpdate) {
            checkUpdate();
        } else if (isCheckLogin) {
            checkLoginStatus();
        }
    }

    /**
     * 检查登录状态
     */
    private void checkLoginStatus() {
        // Marks that the flow has reached the login step, so that onRestart can resume here.
        isCheckLogin = true;
        String refreshTokenStr = mmkv.getString("user_data", "");
        // The stored string must be non-empty and must not be the literal "null", which is what
        // Gson writes for a null object. Otherwise the user is sent to the login screen.
        if (refreshTokenStr != null && !refreshTokenStr.isEmpty() && !refreshTokenStr.equals("null")) {
            RefreshTokenData refreshTokenData = GsonFactory.getSingletonGson().fromJson(refreshTokenStr, RefreshTokenData.class);
            //请求刷新Token
            EasyHttp.post(this)
                    .api(new RefreshTokenApi().setRefreshToken(refreshTokenData.getRefreshToken()).setClient(1))
                    .request(new OnHttpListener<HttpData<RefreshTokenData>>() {
                        @Override
                        public void onSucceed(HttpData<RefreshTokenData> data) {
                            // The new tokens go into BaseApplication, whose request interceptor
                            // adds the access token header to later requests. They are also saved
                            // for the next launch.
                            BaseApplication.getInstance().setRefreshTokenData(data.getData());
                            mmkv.putString("user_data", GsonFactory.getSingletonGson().toJson(data.getData()));

                            getWebUrlData();
                        }

                        @Override
                        public void onFail(Exception e) {
                            XToastUtils.toast(e.getMessage());
                            // Any failure to refresh shows the error message and then sends the
                            // user to log in.
                            LoginActivity.startLoginActivity(SplashActivity.this);
                        }
                    });
        } else {
            LoginActivity.startLoginActivity(this);
        }
    }

    /**
     * 获取H5页面的域名
     */
    private void getWebUrlData() {
        EasyHttp.get(this)
                .api(GetWebUrlApi.class)
                .request(new OnHttpListener<HttpData<String>>() {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        Constant.H5_URL = data.getData();
                        // The value is cached so that a later failed request can fall back to the
                        // last known domain.
                        mmkv.putString("h5_url", data.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        // The saved domain is used when one exists. Otherwise Constant.H5_URL
                        // keeps whatever value it already had.
                        String h5_url = mmkv.getString("h5_url", "");
                        if (!h5_url.equals("")) {
                            Constant.H5_URL = h5_url;
                        }
                    }

                    @Override
                    public void onEnd(Call call) {
                        // onEnd runs once the request is over, whether it succeeded or failed, so
                        // the main screen opens in both cases.
                        MainActivity.startMainActivity(SplashActivity.this);
                    }
                });
    }

    @Override
    public void onClick(View v) {

    }
}
