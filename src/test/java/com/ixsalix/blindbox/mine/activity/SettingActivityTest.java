/*
 * Exercises the settings screen and the request layer beneath it against the stub server: cache
 * size and clearing, version text, web pages, logout, the update check and download, and what
 * happens when the access token has expired or a reply can't be read. Tests sign in, open
 * SettingActivity and click its rows, then check toasts, started intents, the user saved in MMKV
 * under user_data and the server's sessions. Server fields are changed under the state's lock
 * between clicks to steer the next reply.
 */
package com.ixsalix.blindbox.mine.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.ixsalix.blindbox.AppTestBase;
import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.activity.BrowserActivity;
import com.ixsalix.blindbox.activity.LoginActivity;
import com.ixsalix.blindbox.utils.Constant;
import com.ixsalix.blindbox.widget.dialog.UpdateDialog;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import stub.server.State;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 22 (settings), job 2 from the settings, and the token refresh the signed-in requests rest on. */
public class SettingActivityTest extends AppTestBase {

    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
    /**
     * The app's MMKV store, whose id is the package name, where the signed-in user is saved as
     * user_data.
     */
    private final MMKV mmkv = MMKV.mmkvWithID(RuntimeEnvironment.getApplication().getPackageName());
    /**
     * Read once when the test object is made, so a later change to the property does not reach
     * this field.
     */
    private final String host = System.getProperty("blindbox.host");

    private boolean sessionOf(State.User user) {
        // True while the server still holds a session for the user; a logout that reaches the
        // server removes it.
        return state().sessions.stream().anyMatch(s -> s.userId.equals(user.id));
    }

    @Test
    public void cacheVersionPagesAndLogout() throws Exception {
        State.User user = signIn(0);
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk");
        // 1536 bytes is 1.5 × 1024, shown as 1.50KB.
        Files.write(junk.toPath(), new byte[1536]);
        SettingActivity setting = launch(SettingActivity.class);
        TextView size = setting.findViewById(R.id.tv_cache_size);
        assertEquals("1.50KB", size.getText().toString());
        assertEquals("1.0.10", ((TextView) setting.findViewById(R.id.tv_version_name)).getText().toString());
        setting.findViewById(R.id.rl_clear_cache).performClick();
        assertEquals("清理完成", ShadowToast.getTextOfLatestToast());
        // An empty cache is shown as "0K", not in the KB form above.
        assertEquals("0K", size.getText().toString());
        assertFalse(junk.exists());

        // Rows and page paths are paired by index.
        int[] rows = {R.id.rl_agreement, R.id.rl_secret, R.id.rl_cancellation};
        String[] pages = {"/h5/agreement", "/h5/privacy", "/h5/cancellation"};
        for (int i = 0; i < rows.length; i++) {
            setting.findViewById(rows[i]).performClick();
            Intent page = started(BrowserActivity.class);
            assertEquals(host + pages[i], page.getStringExtra("url"));
        }

        setting.findViewById(R.id.rl_logout).performClick();
        waitUntil(() -> app.peekNextStartedActivity() != null);
        follow(LoginActivity.class);
        // Logging out empties the saved user.
        assertEquals("", mmkv.getString("user_data", ""));
        assertFalse(sessionOf(user));
    }

    @Test
    public void updateCheckDownloadsTheNewVersion() throws Exception {
        signIn(0);
        SettingActivity setting = launch(SettingActivity.class);
        setting.findViewById(R.id.rl_update).performClick();
        // With the stub's default version the app is already current.
        waitUntil(() -> "当前已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        synchronized (state()) {
            // A higher version code with a link to a file the stub serves makes the check offer an
            // update.
            state().versionCode = 13;
            state().versionLink = "/img/box1.png";
            state().versionType = 0;
        }
        setting.findViewById(R.id.rl_update).performClick();
        waitUntil(() -> dialog(setting, UpdateDialog.class) != null);
        View dialogView = dialog(setting, UpdateDialog.class).getView();
        dialogView.findViewById(R.id.tv_update_now).performClick();
        waitUntil(() -> app.peekNextStartedActivity() != null);
        Intent install = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The same path fetched straight from the server gives the bytes the downloaded file must
        // match.
        byte[] served = new OkHttpClient().newCall(new Request.Builder().url(host + "/img/box1.png").build()).execute().body().bytes();
        assertArrayEquals(served, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
        View bar = dialogView.findViewById(R.id.pb_progress);
        // The shadow canvas records the text the bar draws, so the first drawn text is its percent
        // label.
        Canvas canvas = new Canvas(Bitmap.createBitmap(300, 30, Bitmap.Config.ARGB_8888));
        bar.draw(canvas);
        assertEquals("100%", shadowOf(canvas).getDrawnTextEvent(0).text);
        // The dialog is gone once the download is done.
        assertNull(dialog(setting, UpdateDialog.class));

        // forced update: no "later" button; cancelling closes the app
        setting.findViewById(R.id.rl_update).performClick();
        waitUntil(() -> dialog(setting, UpdateDialog.class) != null);
        View later = dialog(setting, UpdateDialog.class).getView().findViewById(R.id.tv_update_other_time);
        // The later button is hidden, but performClick still runs its handler, which finishes the
        // activity.
        assertFalse(later.isShown());
        later.performClick();
        assertTrue(setting.isFinishing());
    }

    @Test
    public void expiredAccessTokenIsRefreshedOrTheUserSignsInAgain() {
        State.User user = signIn(0);
        synchronized (state()) {
            // Every token expired, so the next signed-in request must refresh first.
            state().tokens.forEach(t -> t.expiresAt = 0);
        }
        SettingActivity setting = launch(SettingActivity.class);
        setting.findViewById(R.id.rl_logout).performClick();
        waitUntil(() -> app.peekNextStartedActivity() != null);
        follow(LoginActivity.class);
        // resent after the refresh: the logout reaches the server
        assertFalse(sessionOf(user));
        assertEquals("", mmkv.getString("user_data", ""));

        signIn(0);
        // The saved user before the failing refresh, compared with what is left after it.
        String saved = mmkv.getString("user_data", "");
        synchronized (state()) {
            state().tokens.forEach(t -> t.expiresAt = 0);
            // With the sessions gone the refresh fails, so the request ends in the expiry toast
            // and the login screen and leaves the saved user as it was.
            state().sessions.clear();
        }
        SettingActivity again = launch(SettingActivity.class);
        again.findViewById(R.id.rl_logout).performClick();
        waitUntil(() -> app.peekNextStartedActivity() != null);
        follow(LoginActivity.class);
        assertEquals("登录已过期", ShadowToast.getTextOfLatestToast());
        assertEquals(saved, mmkv.getString("user_data", ""));
    }

    @Test
    public void aReplyThatIsNotJsonOrAnExpiryWithNoSavedUserEndsTheRequestOrdinarily() {
        signIn(0);
        SettingActivity setting = launch(SettingActivity.class);
        // a web page where the reply should be: it reaches the screen, which can't read it
        System.setProperty("blindbox.host", Constant.SECRET_URL + "?api=");
        setting.findViewById(R.id.rl_logout).performClick();
        waitUntil(() -> "数据解析异常，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        online();

        // expired while no user is saved: nothing to refresh, the user signs in again
        mmkv.remove("user_data");
        synchronized (state()) {
            state().tokens.forEach(t -> t.expiresAt = 0);
        }
        setting.findViewById(R.id.rl_logout).performClick();
        waitUntil(() -> app.peekNextStartedActivity() != null);
        follow(LoginActivity.class);
    }
}
