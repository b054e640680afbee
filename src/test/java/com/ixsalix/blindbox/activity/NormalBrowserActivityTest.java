package com.ixsalix.blindbox.activity;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixsalix.blindbox.AppTestBase;
import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.mine.activity.SettingActivity;
import com.ixsalix.blindbox.utils.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 23: the web pages load from the server and show their title in the header. */
public class NormalBrowserActivityTest extends AppTestBase {

    /** Hands the served page's title to the page's WebChromeClient, as the engine would; answers the header. */
    private static String title(Activity browser, String url) throws Exception {
        WebView web = browser.findViewById(R.id.wv_content);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        String html = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        String title = html.substring(html.indexOf("<title>") + 7, html.indexOf("</title>"));
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, title);
        return ((TextView) browser.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void pagesShowTheirTitle() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NormalBrowserActivity.class).putExtra("url", Constant.SECRET_URL);
        assertEquals("隐私政策", title(Robolectric.buildActivity(NormalBrowserActivity.class, intent).setup().get(), Constant.SECRET_URL));

        signIn(0);
        SettingActivity setting = launch(SettingActivity.class);
        setting.findViewById(R.id.rl_cancellation).performClick();
        BrowserActivity browser = follow(BrowserActivity.class);
        assertEquals("注销账号", title(browser, Constant.CANCELL_URL));
        browser.findViewById(R.id.iv_back).performClick();
        assertTrue(browser.isFinishing());
    }
}
