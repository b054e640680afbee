package com.ixsalix.blindbox.activity;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.ixsalix.blindbox.AppTestBase;
import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.widget.dialog.PolicyDialog;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the privacy consent at the first start. */
public class SplashActivityTest extends AppTestBase {

    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

    private PolicyDialog policyDialog(SplashActivity splash) {
        waitUntil(() -> dialog(splash, PolicyDialog.class) != null);
        return dialog(splash, PolicyDialog.class);
    }

    private static boolean agreed() {
        return MMKV.mmkvWithID(RuntimeEnvironment.getApplication().getPackageName()).getBoolean("is_showed_agree_policy", false);
    }

    @Test
    public void consentLinksOpenThePagesAndExitClosesTheApp() {
        SplashActivity splash = launch(SplashActivity.class);
        PolicyDialog policy = policyDialog(splash);
        TextView content = policy.getView().findViewById(R.id.tv_content);
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        links[0].onClick(content);
        Intent privacy = app.getNextStartedActivity();
        assertEquals(NormalBrowserActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals(System.getProperty("blindbox.host") + "/h5/privacy", privacy.getStringExtra("url"));
        links[1].onClick(content);
        assertEquals(System.getProperty("blindbox.host") + "/h5/agreement", app.getNextStartedActivity().getStringExtra("url"));

        policy.getView().findViewById(R.id.tv_exit).performClick();
        assertTrue(splash.isFinishing());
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
        assertNull(dialog(again, PolicyDialog.class));
        assertEquals(LoginActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
    }
}
