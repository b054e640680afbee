/*
 * Shows one box order passed in as a parcelable extra and offers actions that depend on its
 * status. initData reads the record into orderRecord, and loadIntoView fills the header, the item
 * list and, for completed orders, the payment breakdown. The click handlers then read the same
 * orderRecord. A pending order can be cancelled through a POST request or paid in the in-app
 * browser, and a completed order can be bought again through the order-placing screen. Each of
 * these actions closes this screen.
 */
package com.ixsalix.blindbox.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.activity.BrowserActivity;
import com.ixsalix.blindbox.base.BaseActivity;
import com.ixsalix.blindbox.home.activity.PlaceOrderActivity;
import com.ixsalix.blindbox.net.api.home.GetBoxListApi;
import com.ixsalix.blindbox.net.api.mine.CancelBoxOrderApi;
import com.ixsalix.blindbox.net.api.mine.OrderListApi;
import com.ixsalix.blindbox.net.bean.HttpData;
import com.ixsalix.blindbox.utils.Constant;
import com.ixsalix.blindbox.utils.XToastUtils;

import okhttp3.Call;

public class BoxOrderDetailsActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.iv_icon)
    ImageView iv_icon;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_per_price)
    TextView tv_per_price;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.tv_goods_count)
    TextView tv_goods_count;
    @BindView(R.id.tv_total_price)
    TextView tv_total_price;
    @BindView(R.id.tv_list_name)
    TextView tv_list_name;
    @BindView(R.id.tv_list_count)
    TextView tv_list_count;
    @BindView(R.id.tv_list_order_num)
    TextView tv_list_order_num;
    @BindView(R.id.tv_list_order_create_date)
    TextView tv_list_order_create_date;

    @BindView(R.id.ll_finish_tag)
    LinearLayout ll_finish_tag;
    @BindView(R.id.tv_list_order_pay_date)
    TextView tv_list_order_pay_date;
    @BindView(R.id.tv_list_order_pay_type)
    TextView tv_list_order_pay_type;
    @BindView(R.id.ll_finish_tag_2)
    LinearLayout ll_finish_tag_2;
    @BindView(R.id.tv_list_total_price)
    TextView tv_list_total_price;
    @BindView(R.id.tv_list_beans_price)
    TextView tv_list_beans_price;
    @BindView(R.id.tv_list_coupon_price)
    TextView tv_list_coupon_price;
    @BindView(R.id.tv_pay_trust_price)
    TextView tv_pay_trust_price;

    @BindView(R.id.ll_cancel_pay_action)
    LinearLayout ll_cancel_pay_action;
    @BindView(R.id.tv_cancel_order)
    TextView tv_cancel_order;
    @BindView(R.id.tv_pay_now)
    TextView tv_pay_now;
    @BindView(R.id.ll_delete_buy_new_action)
    LinearLayout ll_delete_buy_new_action;
    @BindView(R.id.tv_buy_new)
    TextView tv_buy_new;

    /**
     * The displayed order; it is set once in initData and read by every action in onClick.
     */
    private OrderListApi.OrderRecord orderRecord;

    public static void startBoxOrderDetailsActivity(Activity activity, OrderListApi.OrderRecord orderRecord) {
        Intent intent = new Intent(activity, BoxOrderDetailsActivity.class);
        // The key "orderRecord" must match the one read in initData.
        intent.putExtra("orderRecord", orderRecord);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_box_order_details;
    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(this);
        tv_cancel_order.setOnClickListener(this);
        tv_pay_now.setOnClickListener(this);
        tv_buy_new.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        orderRecord = getIntent().getParcelableExtra("orderRecord");
        loadIntoView(orderRecord);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_cancel_order:
                cancelOrderAction(orderRecord);
                break;
            case R.id.tv_pay_now:
                // The payment page gets a BoxData built from this order's id, title, picture and
                // goods price. The URL carries the order's outTradeNo as its query, e.g. PAY_ORDER
                // + "?outTradeNo=X".
                GetBoxListApi.BoxData boxData = new GetBoxListApi.BoxData(orderRecord.getId(), orderRecord.getTitle(),orderRecord.getPic(),orderRecord.getGoodsPrice());
                BrowserActivity.startBrowserActivity(this, Constant.PAY_ORDER + "?outTradeNo=" + orderRecord.getOutTradeNo(), boxData);
                // This screen closes right after the browser opens, so going back from the payment
                // page skips it.
                finish();
                break;
            case R.id.tv_buy_new:
                buyNewBoxAction(orderRecord);
                break;
        }
    }

    private void loadIntoView(OrderListApi.OrderRecord record) {
        // Both action rows are hidden first so that only the row matching the status is shown.
        // Statuses other than 1, 5 and 3 keep the layout's default status text and show no
        // actions.
        ll_cancel_pay_action.setVisibility(View.GONE);
        ll_delete_buy_new_action.setVisibility(View.GONE);
        //待支付
        if (record.getStatus() == 1) {
            tv_status.setText("待支付");
            tv_status.setTextColor(Color.parseColor("#5A9AFF"));
            ll_cancel_pay_action.setVisibility(View.VISIBLE);
        } else if (record.getStatus() == 5) {//已取消
            tv_status.setText("已取消");
            tv_status.setTextColor(Color.parseColor("#4D4D4D"));
        } else if (record.getStatus() == 3) {//已完成
            tv_status.setText("已完成");
            tv_status.setTextColor(Color.parseColor("#5A9AFF"));
            ll_delete_buy_new_action.setVisibility(View.VISIBLE);
        }

        Glide.with(this).load(record.getPic()).into(iv_icon);
        tv_name.setText(record.getTitle());
        tv_per_price.setText(record.getGoodsPrice());
        // The quantity appears in three forms; for num 3 they are "3", "共3件商品，总金额" and "×3".
        // Prices are shown exactly as the strings from the record.
        tv_count.setText(String.valueOf(record.getNum()));
        tv_goods_count.setText("共" + record.getNum() + "件商品，总金额");
        tv_total_price.setText(record.getOrderPrice());

        tv_list_name.setText(record.getTitle());
        tv_list_count.setText("×" + record.getNum());
        tv_list_order_num.setText(record.getOutTradeNo());
        tv_list_order_create_date.setText(record.getGmtCreate());

        // Payment details appear only for status 3; any other status hides both detail rows.
        if (record.getStatus() == 3) {
            //type为2的订单不显示支付方式和支付时间
            if (record.getType() == 2) {
                ll_finish_tag.setVisibility(View.GONE);
            } else {
                ll_finish_tag.setVisibility(View.VISIBLE);
                // payType 1 is shown as WeChat, and every other value is shown as Alipay.
                tv_list_order_pay_type.setText(record.getPayType() == 1 ? "微信" : "支付宝");
                tv_list_order_pay_date.setText(record.getPayTime());
            }

            ll_finish_tag_2.setVisibility(View.VISIBLE);
            // The breakdown lists the order, coin and coupon amounts with a "￥" prefix, while the
            // paid amount is shown as received.
            tv_list_total_price.setText("￥" + record.getOrderPrice());
            tv_list_beans_price.setText("￥" + record.getCoinPrice());
            tv_list_coupon_price.setText("￥" + record.getCouponPrice());
            tv_pay_trust_price.setText(record.getPayPrice());

        } else {
            ll_finish_tag.setVisibility(View.GONE);
            ll_finish_tag_2.setVisibility(View.GONE);
        }
    }

    private void cancelOrderAction(OrderListApi.OrderRecord record) {
        // Sends this order's id to cancel it, and the screen closes on success. A failure shows
        // the exception message as a toast, and the loading dialog opens in onStart and closes in
        // onEnd.
        EasyHttp.post(this)
                .api(new CancelBoxOrderApi().setBoxOrderId(record.getId()))
                .request(new OnHttpListener<HttpData<String>>() {
                    @Override
                    public void onStart(Call call) {
                        getLoadDialog().show();
                    }

                    @Override
                    public void onSucceed(HttpData<String> stringHttpData) {
                        finish();
                    }

                    @Override
                    public void onFail(Exception e) {
                        XToastUtils.toast(e.getMessage());
                    }

                    @Override
                    public void onEnd(Call call) {
                        getLoadDialog().dismiss();
                    }
                });
    }

    /**
     * Pre-fills a BoxData from the order: box id, title, goods price as price and picture as
     * pic. It then opens the order-placing screen with the same quantity as this order and
     * closes this one.
     */
    private void buyNewBoxAction(OrderListApi.OrderRecord record) {
        GetBoxListApi.BoxData boxData = new GetBoxListApi.BoxData();
        boxData.setId(record.getBoxId());
        boxData.setTitle(record.getTitle());
        boxData.setPrice(record.getGoodsPrice());
        boxData.setPic(record.getPic());
        PlaceOrderActivity.startPlaceOrderActivity(this, boxData,record.getNum());
        finish();
    }
}
