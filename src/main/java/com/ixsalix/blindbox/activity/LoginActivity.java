/*
 * Runs an SMS-code login screen: the user types a phone number, requests a code and submits both
 * to get token data. initData builds the resend countdown and pre-fills the last phone that logged
 * in, initListener wires the text watchers and clicks, and onClick routes to getVerifyCode or
 * authLogin, each posting through EasyHttp bound to this activity. A successful login stores the
 * token data on the application and in mmkv, then finishes the screen, while a static flag keeps
 * startLoginActivity from stacking copies.
 */
package com.ixsalix.blindbox.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.xuexiang.xui.utils.CountDownButtonHelper;
import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.base.BaseActivity;
import com.ixsalix.blindbox.base.BaseApplication;
import com.ixsalix.blindbox.bean.RefreshTokenData;
import com.ixsalix.blindbox.manager.ActivityManager;
import com.ixsalix.blindbox.net.api.mine.LoginDataApi;
import com.ixsalix.blindbox.net.api.mine.SendVerifyDataApi;
import com.ixsalix.blindbox.net.bean.HttpData;
import com.ixsalix.blindbox.utils.XToastUtils;

import okhttp3.Call;

public class LoginActivity extends BaseActivity {
    private final static int PHONE_NUMBER_COUNT = 11;
    private final static int VERIFY_NUMBER_COUNT = 6;

    /**
     * Static, so it spans every instance: cleared when a launch is requested and set again when a
     * LoginActivity resumes.
     */
    private static boolean isOnlyOne = true;

    /**
     * Launches only while isOnlyOne is true, e.g. two calls from different screens before the
     * login resumes give one start and the second call is dropped without notice.
     */
    public static void startLoginActivity(Activity activity) {
        if (isOnlyOne) {
            isOnlyOne = false;
            activity.startActivity(new Intent(activity, LoginActivity.class));
        }
    }

    @BindView(R.id.et_phone)
    EditText et_phone;

    @BindView(R.id.et_verify_code)
    EditText et_verify_code;

    @BindView(R.id.tv_get_verify_code)
    TextView tv_get_verify_code;

    @BindView(R.id.tv_login)
    TextView tv_login;

    //验证码倒计时
    private CountDownButtonHelper countDownButtonHelper;

    @Override
    protected void onResume() {
        super.onResume();
        // Re-arms the launch guard once this screen is visible, so a later startLoginActivity call
        // can open it again.
        isOnlyOne = true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initListener() {
        // Each keystroke in either field re-runs the button check, so the login button follows the
        // combined input state.
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                checkLoginBtnIsClickAble();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        et_verify_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                checkLoginBtnIsClickAble();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        tv_get_verify_code.setOnClickListener(this);

        // The countdown listener is attached only if the helper already exists at this point; it
        // shows the seconds left and, when done, restores the text, colour and enabled state that
        // getVerifyCode changed.
        if (countDownButtonHelper != null) {
            countDownButtonHelper.setOnCountDownListener(new CountDownButtonHelper.OnCountDownListener() {
                @Override
                public void onCountDown(int time) {
                    tv_get_verify_code.setText(time + " S");
                }

                @Override
                public void onFinished() {
                    tv_get_verify_code.setText("重新获取");
                    tv_get_verify_code.setTextColor(Color.parseColor("#E61C49"));
                    tv_get_verify_code.setEnabled(true);
                }
            });
        }

        tv_login.setOnClickListener(this);
    }

    private void checkLoginBtnIsClickAble() {
        // Compares raw, untrimmed lengths: login is enabled only with exactly 11 phone characters
        // and 6 code characters, e.g. 13812345678 plus 123456, and a 12th phone character or a
        // 5-character code disables it again.
        if (et_phone.getText().toString().length() == PHONE_NUMBER_COUNT && et_verify_code.getText().toString().length() == VERIFY_NUMBER_COUNT)
            tv_login.setEnabled(true);
        else
            tv_login.setEnabled(false);
    }

    @Override
    protected void initData() {
        // Counts down from 60; onDestroy releases it.
        countDownButtonHelper = new CountDownButtonHelper(tv_get_verify_code, 60);
        // Pre-fills the phone saved by the last successful login, or leaves the field empty when
        // none was saved.
        et_phone.setText(mmkv.getString("login_phone", ""));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_verify_code:
                // The pattern needs 11 digits, the first 1 and the second 3 to 9, e.g. 13812345678
                // passes, while 12812345678 fails on its second digit and no request is sent.
                if (!et_phone.getText().toString().trim().matches("^1[3456789]\\d{9}$")) {
                    XToastUtils.toast("输入的手机号有误");
                    return;
                }
                getVerifyCode(et_phone.getText().toString().trim());
                break;
            case R.id.tv_login:
                // No format check happens here; reaching this needs the button enabled by
                // checkLoginBtnIsClickAble.
                authLogin(et_phone.getText().toString().trim(), et_verify_code.getText().toString().trim());
                break;
        }
    }

    private void authLogin(String phone, String smsCode) {
        EasyHttp.post(LoginActivity.this)
                .api(new LoginDataApi().setSmsCode(smsCode).setAccount(phone).setClient(1))
                .request(new OnHttpListener<HttpData<RefreshTokenData>>() {

                    @Override
                    public void onStart(Call call) {
                        // The load dialog shown here is closed in onEnd, and also in onSucceed
                        // before finish.
                        getLoadDialog().show();
                    }

                    @Override
                    public void onSucceed(HttpData<RefreshTokenData> result) {
                        // Token data goes to the application instance for in-process use and, as
                        // JSON, to mmkv under user_data; login_phone feeds the pre-fill in
                        // initData.
                        BaseApplication.getInstance().setRefreshTokenData(result.getData());
                        mmkv.putString("user_data", GsonFactory.getSingletonGson().toJson(result.getData()));
                        mmkv.putString("login_phone", phone);
                        getLoadDialog().dismiss();
                        finish();
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Shows the error text and leaves the screen open for another try.
                        XToastUtils.toast(e.getMessage());
                    }

                    @Override
                    public void onEnd(Call call) {
                        getLoadDialog().dismiss();
                    }
                });
    }

    private void getVerifyCode(String phone) {
        EasyHttp.post(LoginActivity.this)
                .api(new SendVerifyDataApi().setAccount(phone))
                .request(new OnHttpListener<HttpData<SendVerifyDataApi.SendVerifyData>>() {
                    @Override
                    public void onSucceed(HttpData<SendVerifyDataApi.SendVerifyData> s) {
                        XToastUtils.toast("发送成功");
                        if (countDownButtonHelper != null) {
                            // The countdown starts only after the server accepts the send; the
                            // button is greyed and disabled until onFinished re-enables it, so a
                            // failed send leaves it clickable.
                            countDownButtonHelper.start();
                        }
                        tv_get_verify_code.setTextColor(Color.parseColor("#999999"));
                        tv_get_verify_code.setEnabled(false);
                    }

                    @Override
                    public void onFail(Exception e) {
                        XToastUtils.toast(e.getMessage());
                    }
                });
    }


    @Override
    public void onBackPressed() {
        // Back here closes every activity tracked by ActivityManager instead of returning to the
        // screen underneath.
        ActivityManager.getInstance().finishAllActivities();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the countdown helper created in initData.
        if (countDownButtonHelper != null) {
            countDownButtonHelper.recycle();
        }
    }
}
