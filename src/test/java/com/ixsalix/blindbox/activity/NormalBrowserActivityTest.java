/*
 * Checks that NormalBrowserActivity and BrowserActivity show the title of the page they load.
 * Robolectric's WebView renders nothing, so title() fetches the page itself with OkHttp, cuts out
 * the title text, hands it to the activity's WebChromeClient and reads the header. link() builds
 * the request that a tapped link produces, so the WebViewClient's choice to open it can be tested.
 * The test opens the privacy page and follows a link to the agreement page inside it. It then
 * opens the cancellation page from the settings screen and closes it with back.
 */
package com.ixsalix.blindbox.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixsalix.blindbox.AppTestBase;
import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.mine.activity.SettingActivity;
import com.ixsalix.blindbox.utils.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Map;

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
        // The activity must have asked the WebView for exactly this url.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // Fetches the same url from the test server, so the title comes from the page as served.
        String html = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        // +7 skips the seven characters of the opening tag; the first title tag in the page is
        // used.
        String title = html.substring(html.indexOf("<title>") + 7, html.indexOf("</title>"));
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, title);
        return ((TextView) browser.findViewById(R.id.tv_title)).getText().toString();
    }

    /** The request the engine hands on when a link to url is tapped. */
    private static WebResourceRequest link(String url) {
        // A main-frame GET with a gesture and no redirect, as a tap on a link produces.
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void pagesShowTheirTitle() throws Exception {
        // The url extra is the page the activity loads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NormalBrowserActivity.class).putExtra("url", Constant.SECRET_URL);
        NormalBrowserActivity privacy = Robolectric.buildActivity(NormalBrowserActivity.class, intent).setup().get();
        assertEquals("隐私政策", title(privacy, Constant.SECRET_URL));
        // a tapped link opens in the page
        WebView web = privacy.findViewById(R.id.wv_content);
        // true means the client took the link itself, and the title check below shows it loaded in
        // the same WebView.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link(Constant.AGREEMENT_URL)));
        assertEquals("用户协议", title(privacy, Constant.AGREEMENT_URL));

        signIn(0);
        SettingActivity setting = launch(SettingActivity.class);
        // The cancellation row opens BrowserActivity, which the next line requires.
        setting.findViewById(R.id.rl_cancellation).performClick();
        BrowserActivity browser = follow(BrowserActivity.class);
        assertEquals("注销账号", title(browser, Constant.CANCELL_URL));
        browser.findViewById(R.id.iv_back).performClick();
        assertTrue(browser.isFinishing());
    }
}
