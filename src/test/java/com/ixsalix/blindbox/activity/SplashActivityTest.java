/*
 * Runs SplashActivity against the test server through its start-up paths. These are the consent
 * dialog's links, its exit, and agreeing, which is stored and not asked again, also after
 * recreation. They also cover an update dialog when the server reports version 13, and a saved
 * user whose tokens are renewed before MainActivity. A cleared session or an unreachable server
 * leads back to LoginActivity. Each test reads the MMKV store the app uses and runs the looper
 * until the app asks to start an activity, then checks which one.
 */
package com.ixsalix.blindbox.activity;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.hjq.gson.factory.GsonFactory;
import com.ixsalix.blindbox.AppTestBase;
import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.bean.RefreshTokenData;
import com.ixsalix.blindbox.utils.Constant;
import com.ixsalix.blindbox.widget.dialog.PolicyDialog;
import com.ixsalix.blindbox.widget.dialog.UpdateDialog;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import stub.server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the privacy consent at the first start; job 2 (update check) and job 4 (stay signed in) at the start. */
public class SplashActivityTest extends AppTestBase {

    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

    /**
     * The dialog appears only after the looper runs, so this waits until it shows, then fetches
     * it.
     */
    private PolicyDialog policyDialog(SplashActivity splash) {
        waitUntil(() -> dialog(splash, PolicyDialog.class) != null);
        return dialog(splash, PolicyDialog.class);
    }

    private static MMKV mmkv() {
        return MMKV.mmkvWithID(RuntimeEnvironment.getApplication().getPackageName());
    }

    /**
     * false by default, so a fresh store counts as not agreed.
     */
    private static boolean agreed() {
        return mmkv().getBoolean("is_showed_agree_policy", false);
    }

    @Test
    public void consentLinksOpenThePagesAndExitClosesTheApp() {
        SplashActivity splash = launch(SplashActivity.class);
        PolicyDialog policy = policyDialog(splash);
        TextView content = policy.getView().findViewById(R.id.tv_content);
        // Spans come in text order; the test takes the first as the privacy link and the second as
        // the agreement link.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        links[0].onClick(content);
        Intent privacy = started(NormalBrowserActivity.class);
        // The link follows blindbox.host, so it reaches the test server.
        assertEquals(System.getProperty("blindbox.host") + "/h5/privacy", privacy.getStringExtra("url"));
        links[1].onClick(content);
        // started() has already taken the privacy intent, so this reads the agreement intent.
        assertEquals(System.getProperty("blindbox.host") + "/h5/agreement", app.getNextStartedActivity().getStringExtra("url"));

        policy.getView().findViewById(R.id.tv_exit).performClick();
        assertTrue(splash.isFinishing());
        // Exiting finishes the splash without storing consent.
        assertFalse(agreed());
    }

    @Test
    public void agreeIsKeptAndTheNextStartSkipsTheDialog() {
        SplashActivity splash = launch(SplashActivity.class);
        policyDialog(splash).getView().findViewById(R.id.tv_agree).performClick();
        // no saved user: after the update check the app asks to sign in
        waitUntil(() -> app.peekNextStartedActivity() != null);
        follow(LoginActivity.class);
        assertTrue(agreed());

        SplashActivity again = launch(SplashActivity.class);
        waitUntil(() -> app.peekNextStartedActivity() != null);
        // The second start asks for login without showing the dialog.
        assertNull(dialog(again, PolicyDialog.class));
        follow(LoginActivity.class);
    }

    @Test
    public void newerVersionOffersTheUpdateAndLaterGoesOn() {
        synchronized (state()) {
            // The server reports version 13 with a description; the test expects this to bring up
            // the update dialog.
            state().versionCode = 13;
            state().versionDescribe = "修复已知问题";
        }
        mmkv().putBoolean("is_showed_agree_policy", true);
        SplashActivity splash = launch(SplashActivity.class);
        waitUntil(() -> dialog(splash, UpdateDialog.class) != null);
        UpdateDialog update = dialog(splash, UpdateDialog.class);
        // Searches every window, since the dialog has a window of its own.
        assertTrue(shownTexts().contains("修复已知问题"));
        // Later closes the dialog and start-up goes on to login, as no user is saved.
        update.getView().findViewById(R.id.tv_update_other_time).performClick();
        assertNull(dialog(splash, UpdateDialog.class));
        follow(LoginActivity.class);
    }

    @Test
    public void savedUserGetsNewTokensAndTheMainScreen() {
        State.User user = signIn(0);
        // Access token from signIn, compared below with the one the start-up saves.
        String oldAccess = GsonFactory.getSingletonGson().fromJson(mmkv().getString("user_data", ""), RefreshTokenData.class).getAccessToken();
        mmkv().putBoolean("is_showed_agree_policy", true);
        // Cleared so the last check shows start-up filled H5_URL from the host.
        Constant.H5_URL = "";
        launch(SplashActivity.class);
        waitUntil(() -> app.peekNextStartedActivity() != null);
        started(MainActivity.class);
        String access = GsonFactory.getSingletonGson().fromJson(mmkv().getString("user_data", ""), RefreshTokenData.class).getAccessToken();
        assertNotEquals(oldAccess, access);
        // The new access token must be one the server issued for this user.
        assertTrue(state().tokens.stream().anyMatch(t -> t.accessToken.equals(access) && t.userId.equals(user.id)));
        assertEquals(System.getProperty("blindbox.host") + "/h5/", Constant.H5_URL);
    }

    @Test
    public void endedSessionAsksToSignInAgain() {
        signIn(0);
        synchronized (state()) {
            // Without the session, the server no longer accepts the saved refresh token.
            state().sessions.clear();
        }
        mmkv().putBoolean("is_showed_agree_policy", true);
        launch(SplashActivity.class);
        waitUntil(() -> app.peekNextStartedActivity() != null);
        follow(LoginActivity.class);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());

        // no network: the same
        offline();
        launch(SplashActivity.class);
        waitUntil(() -> app.peekNextStartedActivity() != null);
        follow(LoginActivity.class);
    }

    @Test
    public void consentShowsAgainAfterARotation() {
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        policyDialog(c.get());

        // Recreating the activity while the dialog is open must show the dialog again, and
        // agreeing must still be stored.
        c.recreate();
        policyDialog(c.get()).getView().findViewById(R.id.tv_agree).performClick();
        assertTrue(agreed());
    }
}
