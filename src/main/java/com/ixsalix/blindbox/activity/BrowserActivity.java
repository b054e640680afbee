/*
 * Shows a web page inside the app and, when launched for a box order payment, turns the payment
 * result into an opened box. With box data present, any navigation whose url carries a boxOrderId
 * query parameter is intercepted. That starts a chain of two requests: the order's payment status
 * first, then the state of the bought box. Only a paid order followed by an openable box leads to
 * the box-opening screen, and this screen then closes. The loading dialog is shown once when the
 * chain starts and is dismissed at every point where the chain ends.
 */
package com.ixsalix.blindbox.activity;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.ixsalix.blindbox.home.activity.OpenBoxActivity;
import com.ixsalix.blindbox.net.api.home.GetBoxListApi;
import com.ixsalix.blindbox.net.api.home.QueryBoxStatus;
import com.ixsalix.blindbox.net.api.home.SearchOrderStatusApi;
import com.ixsalix.blindbox.net.bean.HttpData;
import com.ixsalix.blindbox.utils.XToastUtils;

/**
 * APP内网页（协议、隐私政策、客服、反馈、注销、支付页面）。
 * 盲盒订单支付时带入盲盒数据：支付页面支付完成后跳转到带 boxOrderId 参数的地址，
 * 此时查询订单状态、盒子状态，然后进入开盒页面。
 */
public class BrowserActivity extends NormalBrowserActivity {

    // 盲盒数据（盲盒订单支付时才有）
    private GetBoxListApi.BoxData boxData;

    /**
     * Without box data the payment interception never fires, so the page behaves as a plain in-app
     * browser.
     */
    public static void startBrowserActivity(Activity activity, String url) {
        startBrowserActivity(activity, url, null);
    }

    public static void startBrowserActivity(Activity activity, String url, GetBoxListApi.BoxData boxData) {
        Intent intent = new Intent(activity, BrowserActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("boxData", boxData);
        activity.startActivity(intent);
    }

    @Override
    protected void initData() {
        super.initData();
        // Read before the client below is installed; a launch through the one-argument starter
        // leaves this null.
        boxData = getIntent().getParcelableExtra("boxData");
        wv_content.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                // Null when the url has no such parameter; for a url ending in ?boxOrderId=123
                // this yields "123".
                String boxOrderId = webResourceRequest.getUrl().getQueryParameter("boxOrderId");
                if (boxData != null && boxOrderId != null) {
                    // 支付完成，查询订单状态
                    searchOrderStatus(boxOrderId);
                    // Cancels loading of the result page itself, because the app takes over from
                    // here.
                    return true;
                }
                // 其他链接在当前页面打开
                return false;
            }
        });
    }

    /**
     * 查询订单支付状态
     */
    private void searchOrderStatus(String boxOrderId) {
        // Kept open across both requests and dismissed only where the chain stops, either in this
        // method or in queryBoxStatus.
        getLoadDialog().show();
        EasyHttp.get(this)
                .api(new SearchOrderStatusApi().setId(boxOrderId))
                .request(new OnHttpListener<HttpData<SearchOrderStatusApi.OrderStatus>>() {
                    @Override
                    public void onSucceed(HttpData<SearchOrderStatusApi.OrderStatus> result) {
                        // 3：已支付
                        if (result.getData().getStatus() == 3) {
                            // The dialog stays up because the box lookup continues the chain.
                            queryBoxStatus(boxOrderId);
                        } else {
                            XToastUtils.toast("订单状态异常");
                            getLoadDialog().dismiss();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        XToastUtils.toast(e.getMessage());
                        getLoadDialog().dismiss();
                    }
                });
    }

    // 查询盒子状态
    private void queryBoxStatus(String boxOrderId) {
        EasyHttp.get(this)
                .api(new QueryBoxStatus().setBoxOrderId(boxOrderId))
                .request(new OnHttpListener<HttpData<QueryBoxStatus.BoxStatus>>() {
                    @Override
                    public void onSucceed(HttpData<QueryBoxStatus.BoxStatus> result) {
                        // 1：可以开盒
                        if (result.getData().getBoxStatus() == 1) {
                            // Passes the box record id from this response, not the order id,
                            // together with the box data given at launch.
                            OpenBoxActivity.startOpenBoxActivity(BrowserActivity.this,
                                    result.getData().getId(), boxData);
                            // Closes the browser so that going back does not return to the
                            // finished payment page.
                            finish();
                        } else {
                            XToastUtils.toast("盒子状态异常");
                        }
                        getLoadDialog().dismiss();
                    }

                    @Override
                    public void onFail(Exception e) {
                        XToastUtils.toast(e.getMessage());
                        getLoadDialog().dismiss();
                    }
                });
    }
}
