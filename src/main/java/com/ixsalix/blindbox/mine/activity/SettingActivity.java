/*
 * Runs the settings screen. It shows the cache size, a version label and an update dot, then sends
 * each row tap through onClick to clearing the cache, logging out, opening a web page or checking
 * for an update. checkUpdate lets UpdateAppManager fetch the latest version record. parseJson
 * turns that record into an UpdateAppBean, and hasNewApp shows an UpdateDialog whose update button
 * starts the download and feeds its progress back into the dialog. Logout asks the server first
 * and clears local login data only after it succeeds.
 */
package com.ixsalix.blindbox.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.UpdateCallback;
import com.vector.update_app.service.DownloadService;
import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.activity.BrowserActivity;
import com.ixsalix.blindbox.activity.LoginActivity;
import com.ixsalix.blindbox.base.BaseActivity;
import com.ixsalix.blindbox.base.BaseApplication;
import com.ixsalix.blindbox.manager.ActivityManager;
import com.ixsalix.blindbox.net.api.mine.LogoutApi;
import com.ixsalix.blindbox.net.bean.CheckUpdateBean;
import com.ixsalix.blindbox.net.bean.HttpData;
import com.ixsalix.blindbox.utils.CacheDataManager;
import com.ixsalix.blindbox.utils.Constant;
import com.ixsalix.blindbox.utils.OkGoUpdateHttpUtil;
import com.ixsalix.blindbox.utils.XToastUtils;
import com.ixsalix.blindbox.widget.dialog.UpdateDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.rl_logout)
    RelativeLayout rl_logout;
    @BindView(R.id.rl_clear_cache)
    RelativeLayout rl_clear_cache;
    @BindView(R.id.tv_cache_size)
    TextView tv_cache_size;
    @BindView(R.id.rl_agreement)
    RelativeLayout rl_agreement;
    @BindView(R.id.rl_secret)
    RelativeLayout rl_secret;
    @BindView(R.id.rl_cancellation)
    RelativeLayout rl_cancellation;
    @BindView(R.id.rl_update)
    RelativeLayout rl_update;
    @BindView(R.id.tv_version_name)
    TextView tv_version_name;
    @BindView(R.id.v_has_update)
    View v_has_update;

    /**
     * Assigned again each time hasNewApp runs; it is not created anywhere else in this class.
     */
    private UpdateDialog updateDialog;

    public static void startSettingActivity(Activity activity) {
        Intent intent = new Intent(activity, SettingActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initListener() {
        // Every clickable row uses this activity as its listener, so all taps arrive in the single
        // switch in onClick.
        iv_back.setOnClickListener(this);
        rl_clear_cache.setOnClickListener(this);
        rl_logout.setOnClickListener(this);
        rl_agreement.setOnClickListener(this);
        rl_secret.setOnClickListener(this);
        rl_cancellation.setOnClickListener(this);
        rl_update.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        loadCacheSize();
        // The label is a literal string and is not linked to the version number that parseJson
        // compares against.
        tv_version_name.setText("1.0.10");

        // The dot reads the flag held by the application singleton only when data is first loaded;
        // checkUpdate does not change it on this screen.
        if (!BaseApplication.getInstance().isHasUpdate()) {
            v_has_update.setVisibility(View.GONE);
        } else {
            v_has_update.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_clear_cache:
                // The size is read again after clearing, so the label shows whatever cache remains
                // instead of the old total.
                CacheDataManager.clearAllCache(SettingActivity.this);
                XToastUtils.toast("清理完成");
                loadCacheSize();
                break;
            case R.id.rl_logout:
                logoutAction();
                break;
            case R.id.rl_agreement:
                BrowserActivity.startBrowserActivity(SettingActivity.this, Constant.AGREEMENT_URL);
                break;
            case R.id.rl_secret:
                BrowserActivity.startBrowserActivity(SettingActivity.this, Constant.SECRET_URL);
                break;
            case R.id.rl_cancellation:
                BrowserActivity.startBrowserActivity(SettingActivity.this, Constant.CANCELL_URL);
                break;
            case R.id.rl_update:
                checkUpdate();
                break;
        }
    }

    private void checkUpdate() {
        // The downloaded package is stored in the app's external cache directory, which the
        // builder receives below as the target path.
        String targetPath = getExternalCacheDir().getAbsolutePath();
        Map<String, String> params = new HashMap<>();
        // Sent with the version request as the "system" parameter with value "0".
        params.put("system", "0");
        // The request host comes from the blindbox.host system property, with a built-in default
        // when that property is not set. OkGoUpdateHttpUtil carries out the HTTP call for the
        // manager.
        new UpdateAppManager
                .Builder()
                .setActivity(SettingActivity.this)
                .setHttpManager(new OkGoUpdateHttpUtil())
                .setUpdateUrl(System.getProperty("blindbox.host", "https://gateway.example") + "/user/app/version/get/new")
                .setParams(params)
                .setTargetPath(targetPath)
                .build()
                .checkNewApp(new UpdateCallback() {
                    @Override
                    protected UpdateAppBean parseJson(String json) {
                        // The response is read as the app's usual HttpData envelope, with the
                        // version details in its data field.
                        HttpData<CheckUpdateBean> checkUpdateBean = GsonUtils.fromJson(json, new TypeToken<HttpData<CheckUpdateBean>>() {
                        }.getType());
                        // If the code is not 200 or the data is null, this bean is returned with
                        // none of its fields set.
                        UpdateAppBean updateAppBean = new UpdateAppBean();
                        if (checkUpdateBean.getCode() == 200 && (checkUpdateBean.getData() != null)) {
                            // Any appVersion that fails to parse leaves this at 12, which counts
                            // as no update. For example, "13" parses to 13 and 13 > 12 gives
                            // "Yes", while "1.0.11" throws, stays 12 and gives "No".
                            int newVerCode = 12;
                            try {
                                newVerCode = Integer.parseInt(checkUpdateBean.getData().getAppVersion());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // A server type of 0 marks the update as forced, and that flag later
                            // controls what cancelling the dialog does.
                            updateAppBean
                                    .setUpdate(newVerCode > 12 ? "Yes" : "No")
                                    .setNewVersion(checkUpdateBean.getData().getAppVersion())
                                    .setApkFileUrl(checkUpdateBean.getData().getLink())
                                    .setUpdateLog(checkUpdateBean.getData().getAppDescribe())
                                    .setConstraint(checkUpdateBean.getData().getType() == 0);
                        }
                        return updateAppBean;
                    }

                    @Override
                    protected void onBefore() {
                        super.onBefore();
                    }

                    @Override
                    protected void onAfter() {
                        super.onAfter();
                    }

                    @Override
                    protected void noNewApp(String error) {
                        // Shown when the manager reports that no newer version is available.
                        XToastUtils.toast("当前已经是最新版本");
                    }

                    @Override
                    protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
                        // The dialog gets the update log and the forced flag from the bean that
                        // parseJson built.
                        updateDialog = UpdateDialog.init(updateApp.getUpdateLog(), updateApp.isConstraint());
                        updateDialog.setOnUpdateClickListener(new UpdateDialog.OnUpdateClickListener() {
                            @Override
                            public void onCancel(UpdateDialog dialog) {
                                // On a forced update, cancelling closes every activity through
                                // ActivityManager, so the app cannot go on without updating. On an
                                // optional update, cancelling only closes the dialog.
                                if (updateApp.isConstraint()) {
                                    dialog.dismiss();
                                    ActivityManager.getInstance().finishAllActivities();
                                } else {
                                    dialog.dismiss();
                                }
                            }

                            @Override
                            public void onUpdate(UpdateDialog dialog) {
                                // The download goes through the same manager that reported the
                                // update, so it uses the APK link and target path set earlier.
                                updateAppManager.download(new DownloadService.DownloadCallback() {
                                    @Override
                                    public void onStart() {
                                        // The dialog switches from asking the user to showing
                                        // progress once the download begins.
                                        dialog.change2DownloadStatus();
                                    }

                                    @Override
                                    public void setMax(long totalSize) {

                                    }

                                    @Override
                                    public void onProgress(float progress, long totalSize) {
                                        // The cast truncates, so a progress value of 0.425 is
                                        // shown as 42.
                                        dialog.setCurrentProgress((int) (progress * 100));
                                    }

                                    @Override
                                    public boolean onFinish(File file) {
                                        // The dialog closes when the file finishes downloading.
                                        dialog.dismiss();
                                        return true;
                                    }

                                    @Override
                                    public void onError(String msg) {
                                        // Errors are only shown as a toast. The dialog stays open
                                        // in its download state.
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
                });
    }

    /**
     * Posts LogoutApi to the server. The local session stays in place unless that request
     * succeeds.
     */
    private void logoutAction() {
        LogoutApi logoutApi = new LogoutApi();
        EasyHttp.post(SettingActivity.this)
                .api(logoutApi)
                .request(new OnHttpListener<HttpData<Object>>() {
                    @Override
                    public void onSucceed(HttpData<Object> result) {
                        //删除用户登录信息
                        BaseApplication.getInstance().setRefreshTokenData(null);
                        // mmkv comes from BaseActivity. This key is removed together with the
                        // refresh token so that no stored login survives before the login screen
                        // opens.
                        mmkv.remove("user_data");
                        //跳转登录页
                        LoginActivity.startLoginActivity(SettingActivity.this);
                    }

                    @Override
                    public void onFail(Exception e) {
                        // On failure the user sees the exception message, and nothing stored
                        // locally is changed.
                        XToastUtils.toast(e.getMessage());
                    }
                });

    }

    /**
     * Any exception from measuring the cache is printed and swallowed, so the label keeps its
     * previous text.
     */
    private void loadCacheSize() {
        try {
            tv_cache_size.setText(CacheDataManager.getTotalCacheSize(SettingActivity.this));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
