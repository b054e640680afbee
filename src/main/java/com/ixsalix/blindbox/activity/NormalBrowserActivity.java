/*
 * Shows a web page in a WebView under a back button and a title bar; the address arrives in the
 * url extra set by startNormalBrowserActivity. initData installs a client that keeps link
 * navigation inside this view and a chrome client that copies each page title into tv_title, then
 * loads the address.
 */
package com.ixsalix.blindbox.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.base.BaseActivity;

public class NormalBrowserActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.wv_content)
    WebView wv_content;

    public static void startNormalBrowserActivity(Activity activity, String url) {
        Intent intent = new Intent(activity, NormalBrowserActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_normal_browser;
    }

    @Override
    public void onClick(View view) {
        // The back icon finishes the screen at once, without stepping back through the page
        // history.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        String url = getIntent().getStringExtra("url");
        wv_content.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                // A clicked link opens in this view.
                webView.loadUrl(webResourceRequest.getUrl().toString());
                // Returning true tells the WebView the request has been handled here.
                return true;
            }
        });
        wv_content.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                // Runs each time a page reports its title, so the bar follows navigation within
                // the view.
                tv_title.setText(title);
            }
        });
        //这个方法的就是设置 支持js代码运行
        wv_content.getSettings().setJavaScriptEnabled(true);
        wv_content.loadUrl(url);
    }
}
