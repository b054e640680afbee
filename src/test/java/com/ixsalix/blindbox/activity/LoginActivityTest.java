/*
 * Drives the real SplashActivity and LoginActivity against the test server. The first test walks
 * through phone validation, a code request and its 60-second countdown, a wrong code and then the
 * right one. It then checks that the saved refresh token matches a server session for that phone,
 * and that the resumed splash moves on to MainActivity. The second test sends the code request to
 * an unreachable port and expects the readable network error toast.
 */
package com.ixsalix.blindbox.activity;

import android.widget.EditText;
import android.widget.TextView;

import com.hjq.gson.factory.GsonFactory;
import com.ixsalix.blindbox.AppTestBase;
import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.bean.RefreshTokenData;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: sign in by SMS code, and the request handler's messages the screen shows. */
public class LoginActivityTest extends AppTestBase {

    /**
     * Used to request the code and then to look it up in the server's smsCodes.
     */
    private static final String PHONE = "13912345678";

    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
    /**
     * The same store the app reads, keyed by package name.
     */
    private final MMKV mmkv = MMKV.mmkvWithID(RuntimeEnvironment.getApplication().getPackageName());

    /**
     * Only the latest toast counts, so an earlier match that was replaced by another toast fails.
     */
    private static boolean toasted(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signInBySmsCodeThenTheSplashGoesOnToTheMainScreen() {
        // Marks the policy as accepted so the splash skips the consent dialog.
        mmkv.putBoolean("is_showed_agree_policy", true);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        waitUntil(() -> app.peekNextStartedActivity() != null);
        LoginActivity login = follow(LoginActivity.class);
        // Pausing and stopping the splash matches it going behind login, so it can be restarted
        // later.
        splash.pause().stop();
        EditText phone = login.findViewById(R.id.et_phone);
        EditText code = login.findViewById(R.id.et_verify_code);
        TextView getCode = login.findViewById(R.id.tv_get_verify_code);
        TextView ok = login.findViewById(R.id.tv_login);

        phone.setText("1291234567");
        getCode.performClick();
        assertTrue(toasted("输入的手机号有误"));
        // With no code on the server, no request was sent for the bad number.
        assertTrue(state().smsCodes.isEmpty());

        phone.setText(PHONE);
        getCode.performClick();
        waitUntil(() -> toasted("发送成功"));
        assertFalse(getCode.isEnabled());
        // One second of app clock makes the button read 59 S, and 60 more take it past the end of
        // the countdown.
        idleFor(1000);
        assertEquals("59 S", getCode.getText().toString());
        idleFor(60000);
        assertEquals("重新获取", getCode.getText().toString());
        assertTrue(getCode.isEnabled());

        String sent = state().smsCodes.get(PHONE);
        // Five digits keep the sign-in button disabled.
        code.setText(sent.substring(1));
        assertFalse(ok.isEnabled());
        // A six-digit code certain to differ from the sent one.
        code.setText(sent.equals("000000") ? "111111" : "000000");
        assertTrue(ok.isEnabled());
        ok.performClick();
        waitUntil(() -> toasted("验证码错误"));
        assertFalse(login.isFinishing());

        code.setText(sent);
        ok.performClick();
        waitUntil(login::isFinishing);
        // Parses the stored JSON the way the app reads it; its refresh token must belong to a
        // server session whose user has PHONE.
        RefreshTokenData saved = GsonFactory.getSingletonGson().fromJson(mmkv.getString("user_data", ""), RefreshTokenData.class);
        assertTrue(state().sessions.stream().anyMatch(s -> s.refreshToken.equals(saved.getRefreshToken())
                && state().user(s.userId).phone.equals(PHONE)));

        // With a user now saved, the resumed splash must ask for MainActivity.
        splash.restart().resume();
        waitUntil(() -> app.peekNextStartedActivity() != null);
        started(MainActivity.class);
    }

    @Test
    public void unreachableServerGivesAReadableMessage() {
        LoginActivity login = launch(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone)).setText(PHONE);
        // Kept so the finally block can restore it even if the wait times out.
        String host = System.getProperty("blindbox.host");
        // Loopback port 1, where the test expects the connection to fail.
        System.setProperty("blindbox.host", "http://127.0.0.1:1");
        try {
            login.findViewById(R.id.tv_get_verify_code).performClick();
            waitUntil(() -> toasted("网络连接失败，请检查网络设置"));
        } finally {
            System.setProperty("blindbox.host", host);
        }
        // A failed send leaves the button enabled, so the user can try again.
        assertTrue(login.findViewById(R.id.tv_get_verify_code).isEnabled());
    }
}
