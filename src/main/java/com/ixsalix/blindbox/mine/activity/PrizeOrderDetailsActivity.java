/*
 * Shows one prize (blind-box goods) shipping order and lets the user act on it according to its
 * server-side status. The order record comes in as an Intent extra and supplies the ids, trade
 * number, pay time and prices. Each onResume fetches the current box data, stores it in
 * queryBoxData and redraws the page from both objects. Button taps then use whichever of the two
 * they need: cancel, pay, change address, remind, view logistics or confirm receipt. Each network
 * action shows the shared load dialog while it runs and shows the error message in a toast if it
 * fails.
 */
package com.ixsalix.blindbox.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.activity.BrowserActivity;
import com.ixsalix.blindbox.base.BaseActivity;
import com.ixsalix.blindbox.net.api.depository.QueryBoxDataApi;
import com.ixsalix.blindbox.net.api.mine.CancelOrderApi;
import com.ixsalix.blindbox.net.api.mine.CheckLogisticsDetailsApi;
import com.ixsalix.blindbox.net.api.mine.OrderListApi;
import com.ixsalix.blindbox.net.api.mine.ReceiveActionApi;
import com.ixsalix.blindbox.net.api.mine.SendAlertApi;
import com.ixsalix.blindbox.net.bean.HttpData;
import com.ixsalix.blindbox.utils.Constant;
import com.ixsalix.blindbox.utils.XToastUtils;
import com.ixsalix.blindbox.widget.dialog.ComfirmPrizeDialog;
import com.ixsalix.blindbox.widget.dialog.LogisticsDetailsDialog;
import com.ixsalix.blindbox.widget.dialog.SendAlertDialog;

import okhttp3.Call;

/**
 * Detail screen for a prize order; views are injected through Butter Knife bindings, and clicks
 * are routed to this activity's onClick.
 */
public class PrizeOrderDetailsActivity extends BaseActivity {
    /**
     * Status label text and colour; only status 2 and status 6 get their own wording.
     */
    @BindView(R.id.tv_status)
    TextView						tv_status;
    /**
     * Container for the three-step progress strip (waiting to ship, in transit, finished). It is
     * hidden for status 2 and restyled for statuses 3, 4 and 6.
     */
    @BindView(R.id.ll_icon_show_detail)
    LinearLayout					ll_icon_show_detail;
    @BindView(R.id.iv_wait_send)
    ImageView						iv_wait_send;
    @BindView(R.id.tv_wait_send)
    TextView						tv_wait_send;
    @BindView(R.id.v_first_line)
    View							v_first_line;
    @BindView(R.id.iv_first_line)
    ImageView						iv_first_line;
    @BindView(R.id.iv_in_car)
    ImageView						iv_in_car;
    @BindView(R.id.tv_in_car)
    TextView						tv_in_car;
    @BindView(R.id.v_second_line)
    View							v_second_line;
    @BindView(R.id.iv_second_line)
    ImageView						iv_second_line;
    @BindView(R.id.iv_finish)
    ImageView						iv_finish;
    @BindView(R.id.tv_finish)
    TextView						tv_finish;
    @BindView(R.id.iv_change)
    ImageView						iv_change;
    /**
     * Block holding the pay time, shown only once the status is past 2.
     */
    @BindView(R.id.rl_payed)
    RelativeLayout					rl_payed;
    @BindView(R.id.ll_address)
    LinearLayout					ll_address;
    @BindView(R.id.tv_addres_name)
    TextView						tv_addres_name;
    @BindView(R.id.tv_mobile)
    TextView						tv_mobile;
    @BindView(R.id.tv_address)
    TextView						tv_address;
    @BindView(R.id.iv_icon)
    ImageView						iv_icon;
    @BindView(R.id.tv_name)
    TextView						tv_name;
    @BindView(R.id.tv_per_price)
    TextView						tv_per_price;
    @BindView(R.id.tv_count)
    TextView						tv_count;
    @BindView(R.id.tv_total_price)
    TextView						tv_total_price;
    @BindView(R.id.tv_order_num)
    TextView						tv_order_num;
    @BindView(R.id.tv_create_order_time)
    TextView						tv_create_order_time;
    @BindView(R.id.tv_pay_time)
    TextView						tv_pay_time;
    @BindView(R.id.tv_open_box_time)
    TextView						tv_open_box_time;
    @BindView(R.id.tv_goods_count)
    TextView						tv_goods_count;
    @BindView(R.id.tv_freight_price)
    TextView						tv_freight_price;
    @BindView(R.id.tv_remarks)
    TextView						tv_remarks;
    @BindView(R.id.tv_see_logistics)
    TextView						tv_see_logistics;
    @BindView(R.id.ll_see_logistics)
    LinearLayout					ll_see_logistics;
    @BindView(R.id.iv_back)
    ImageView						iv_back;
    //未付款才有
    @BindView(R.id.ll_cancel_pay_action)
    LinearLayout					ll_cancel_pay_action;
    @BindView(R.id.tv_cancel)
    TextView						tv_cancel;
    @BindView(R.id.tv_pay_now)
    TextView						tv_pay_now;
    //已付款，待发货才有
    @BindView(R.id.ll_changeaddr_alert_action)
    LinearLayout					ll_changeaddr_alert_action;
    @BindView(R.id.tv_change_addr)
    TextView						tv_change_addr;
    @BindView(R.id.tv_alert)
    TextView						tv_alert;
    //已经发货才有
    @BindView(R.id.ll_sure_action)
    LinearLayout					ll_sure_action;
    @BindView(R.id.tv_sure_received)
    TextView						tv_sure_received;

    /**
     * Order passed in by the list screen. Cancel, remind, pay and the box query use its box-goods
     * order id or trade number.
     */
    private OrderListApi.OrderRecord orderRecord;
    /**
     * Latest server copy of the box order; null until the first query succeeds and replaced on
     * every resume.
     */
    private QueryBoxDataApi.QueryBoxData queryBoxData;

    /**
     * Builds the Intent with the record under the "orderRecord" key that initData reads back, so
     * the two key strings must stay the same.
     */
    public static void startPrizeOrderDetailsActivity(Activity activity, OrderListApi.OrderRecord orderRecord) {
        Intent intent = new Intent(activity, PrizeOrderDetailsActivity.class);
        intent.putExtra("orderRecord", orderRecord);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_prize_order_details;
    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(this);
        ll_address.setOnClickListener(this);
        ll_see_logistics.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        tv_pay_now.setOnClickListener(this);
        tv_change_addr.setOnClickListener(this);
        tv_alert.setOnClickListener(this);
        tv_sure_received.setOnClickListener(this);
        tv_see_logistics.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Must be set before queryBoxData runs, since the query reads the box-goods order id from
        // this record.
        orderRecord = getIntent().getParcelableExtra("orderRecord");
    }

    @Override
    protected void onResume() {
        // Querying here rather than once at creation redraws the page when the user comes back
        // from the address editor or another screen.
        super.onResume();
        queryBoxData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_address:
                // Tapping the address row opens the address editor only while the order is in
                // status 2, which is known once the first query has succeeded. In status 3 the
                // editor is reached through the tv_change_addr button instead.
                if (queryBoxData != null && queryBoxData.getStatus() == 2)
                    changeAddrAction(queryBoxData);
                break;
            case R.id.ll_see_logistics:
            case R.id.tv_see_logistics:
                // Uses the fetched box data's id. The logistics row is hidden in statuses 2 and 3,
                // so it is normally tapped only after a query has filled queryBoxData.
                seeLogisticsAction(queryBoxData);
                break;
            case R.id.tv_alert:
                alertSendAction(orderRecord);
                break;
            case R.id.tv_cancel:
                cancelOrderAction(orderRecord);
                break;
            case R.id.tv_change_addr:
                changeAddrAction(queryBoxData);
                break;
            case R.id.tv_pay_now:
                // Opens the freight payment page with the trade number as the outTradeNo query
                // parameter. Finishing here means this detail page is not left under the browser,
                // so it is not seen again with its old status.
                BrowserActivity.startBrowserActivity(this, Constant.PAY_FREIGHT + "?outTradeNo=" + orderRecord.getOutTradeNo());
                finish();
                break;
            case R.id.tv_sure_received:
                // Asks for confirmation with the prize picture first; receipt is only posted after
                // the user taps the dialog's confirm button, and the dialog is then dismissed.
                ComfirmPrizeDialog confirmPrizeDialog = ComfirmPrizeDialog.init(orderRecord.getPic());
                confirmPrizeDialog.setOnSureClickListener(new ComfirmPrizeDialog.OnSureClickListener() {
                    @Override
                    public void onSureClick(ComfirmPrizeDialog dialog) {
                        receiveGoodsAction(queryBoxData);
                        dialog.dismiss();
                    }
                });
                confirmPrizeDialog.show(getSupportFragmentManager(), "");
                break;
        }
    }

    private void queryBoxData() {
        // GET request whose result drives the whole layout. On failure the previous queryBoxData
        // and views are left unchanged.
        EasyHttp.get(this)
                .api(new QueryBoxDataApi()
                        .setBoxGoodsOrderId(orderRecord.getBoxGoodsOrderId()))
                .request(new OnHttpListener<HttpData<QueryBoxDataApi.QueryBoxData>>() {
                    @Override
                    public void onStart(Call call) {
                        getLoadDialog().show();
                    }

                    @Override
                    public void onSucceed(HttpData<QueryBoxDataApi.QueryBoxData> result) {
                        // Stored before drawing because loadDataIntoView and later click handlers
                        // read the field, not the callback result.
                        queryBoxData = result.getData();
                        loadDataIntoView();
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

    private void loadDataIntoView() {
        // Hides all three action bars first, because the page is redrawn on every resume and a
        // status change must not leave an old bar showing. The one matching the current status is
        // turned back on at the end.
        ll_cancel_pay_action.setVisibility(View.GONE);
        ll_changeaddr_alert_action.setVisibility(View.GONE);
        ll_sure_action.setVisibility(View.GONE);

        tv_open_box_time.setText("开盒时间：" + queryBoxData.getGmtCreate());
        // Logistics entry is offered for every status except 2 and 3; for example, status 4 and
        // status 6 both show it.
        if (queryBoxData.getStatus() == 2 || queryBoxData.getStatus() == 3)
            ll_see_logistics.setVisibility(View.GONE);
        else
            ll_see_logistics.setVisibility(View.VISIBLE);
        // Status 2 hides the progress strip and the pay-time block and shows the change arrow.
        // That matches the address row being editable only in this status.
        if (queryBoxData.getStatus() == 2) {
            tv_status.setText("待支付");
            tv_status.setTextColor(Color.parseColor("#FF683B"));
            ll_icon_show_detail.setVisibility(View.GONE);
            iv_change.setVisibility(View.VISIBLE);
            rl_payed.setVisibility(View.GONE);
        } else {
            tv_status.setText("进行中");
            tv_status.setTextColor(Color.parseColor("#5A9AFF"));
            ll_icon_show_detail.setVisibility(View.VISIBLE);
            iv_change.setVisibility(View.GONE);
            rl_payed.setVisibility(View.VISIBLE);
            // Pay time comes from the passed-in record, not from the fresh query, so it reflects
            // what the list screen held.
            tv_pay_time.setText(orderRecord.getPayTime());
            // Status 3 highlights only the first step. It uses the active icon and colour for
            // waiting-to-ship and the inactive ones for transit and finished.
            if (queryBoxData.getStatus() == 3) {
                iv_wait_send.setImageResource(R.drawable.wait_send);
                tv_wait_send.setTextColor(Color.parseColor("#5A9AFF"));

                v_first_line.setBackgroundResource(R.drawable.order_status_line_going);
                iv_first_line.setVisibility(View.VISIBLE);
                iv_in_car.setImageResource(R.drawable.car_u);
                tv_in_car.setTextColor(Color.parseColor("#ACCCFF"));

                v_second_line.setBackgroundResource(R.drawable.order_status_line_wait);
                iv_second_line.setVisibility(View.GONE);
                iv_finish.setImageResource(R.drawable.finish_u);
                tv_finish.setTextColor(Color.parseColor("#ACCCFF"));
            } else if (queryBoxData.getStatus() == 4) {
                iv_wait_send.setImageResource(R.drawable.wait_send_u);
                tv_wait_send.setTextColor(Color.parseColor("#ACCCFF"));

                v_first_line.setBackgroundResource(R.drawable.order_status_line_going);
                iv_first_line.setVisibility(View.VISIBLE);
                iv_in_car.setImageResource(R.drawable.car);
                tv_in_car.setTextColor(Color.parseColor("#5A9AFF"));

                v_second_line.setBackgroundResource(R.drawable.order_status_line_wait);
                iv_second_line.setVisibility(View.GONE);
                iv_finish.setImageResource(R.drawable.finish_u);
                tv_finish.setTextColor(Color.parseColor("#ACCCFF"));
            } else if (queryBoxData.getStatus() == 6) {
                tv_status.setText("已完成");

                iv_wait_send.setImageResource(R.drawable.wait_send_u);
                tv_wait_send.setTextColor(Color.parseColor("#ACCCFF"));

                v_first_line.setBackgroundResource(R.drawable.order_status_line_wait);
                iv_first_line.setVisibility(View.VISIBLE);
                iv_in_car.setImageResource(R.drawable.car_u);
                tv_in_car.setTextColor(Color.parseColor("#ACCCFF"));

                v_second_line.setBackgroundResource(R.drawable.order_status_line_going);
                iv_second_line.setVisibility(View.GONE);
                iv_finish.setImageResource(R.drawable.finish);
                tv_finish.setTextColor(Color.parseColor("#5A9AFF"));
            }
        }

        // Delivery contact and address always come from the fresh box data, so an address changed
        // in the editor shows after returning.
        tv_addres_name.setText(queryBoxData.getDeliveryName());
        tv_mobile.setText(queryBoxData.getDeliveryPhone());
        tv_address.setText(queryBoxData.getDeliveryAddress());

        // Glide loads the goods picture asynchronously, tied to this activity's lifecycle.
        Glide.with(this).load(queryBoxData.getBoxGoodsPic()).into(iv_icon);
        tv_name.setText(queryBoxData.getBoxGoodsTitle());
        tv_per_price.setText(queryBoxData.getBoxGoodsPrice());
        // Total price and, below, the order number and creation time are taken from the record,
        // while unit price, freight and remark come from the query.
        tv_total_price.setText(orderRecord.getPayPrice());

        tv_order_num.setText(orderRecord.getOutTradeNo());
        tv_create_order_time.setText(orderRecord.getGmtCreate());
        tv_freight_price.setText("¥ " + queryBoxData.getFreight());
        // Both a null remark and an empty one are shown as the "none" placeholder.
        if (queryBoxData.getRemark() == null || queryBoxData.getRemark().equals(""))
            tv_remarks.setText("无");
        else
            tv_remarks.setText(queryBoxData.getRemark());

        // Only one action bar is shown: cancel/pay for status 2, change-address/remind for 3 and
        // confirm-receipt for 4. Status 6 and other values show none.
        if (queryBoxData.getStatus() == 2) {
            ll_cancel_pay_action.setVisibility(View.VISIBLE);
        } else if (queryBoxData.getStatus() == 3) {
            ll_changeaddr_alert_action.setVisibility(View.VISIBLE);
        } else if (queryBoxData.getStatus() == 4) {
            ll_sure_action.setVisibility(View.VISIBLE);
        }
    }

    /**
     * POSTs a cancel for the record's box-goods order id and closes the page on success, since the
     * order no longer needs actions here.
     */
    private void cancelOrderAction(OrderListApi.OrderRecord orderRecord) {
        EasyHttp.post(this)
                .api(new CancelOrderApi()
                        .setBoxGoodsOrderId(orderRecord.getBoxGoodsOrderId()))
                .request(new OnHttpListener<HttpData<String>>() {
                    @Override
                    public void onStart(Call call) {
                        getLoadDialog().show();
                    }

                    @Override
                    public void onSucceed(HttpData<String> result) {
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
     * GET that sends a shipping reminder; on success a confirmation dialog is shown and the page
     * stays open.
     */
    private void alertSendAction(OrderListApi.OrderRecord orderRecord) {
        EasyHttp.get(this)
                .api(new SendAlertApi()
                        .setBoxGoodsOrderId(orderRecord.getBoxGoodsOrderId()))
                .request(new OnHttpListener<HttpData<String>>() {
                    @Override
                    public void onStart(Call call) {
                        getLoadDialog().show();
                    }

                    @Override
                    public void onSucceed(HttpData<String> result) {
                        SendAlertDialog.init().show(getSupportFragmentManager(), "");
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
     * Hands the current box data to the address editor; the new address appears through the
     * onResume re-query.
     */
    private void changeAddrAction(QueryBoxDataApi.QueryBoxData queryBoxData) {
        ChangeAddressActivity.startChangeAddressActivity(this, queryBoxData);
    }

    /**
     * Fetches logistics by the box data id and shows them in a dialog; nothing on the page
     * changes.
     */
    private void seeLogisticsAction(QueryBoxDataApi.QueryBoxData queryBoxData) {
        EasyHttp.get(this)
                .api(new CheckLogisticsDetailsApi()
                        .setOrderId(queryBoxData.getId()))
                .request(new OnHttpListener<HttpData<CheckLogisticsDetailsApi.LogisticsData>>() {
                    @Override
                    public void onStart(Call call) {
                        getLoadDialog().show();
                    }

                    @Override
                    public void onSucceed(HttpData<CheckLogisticsDetailsApi.LogisticsData> result) {
                        LogisticsDetailsDialog.init(result.getData()).show(getSupportFragmentManager(), "");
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
     * POSTs receipt using the fetched box data's id as the box-goods order id, unlike cancel and
     * remind, which take it from the record.
     */
    private void receiveGoodsAction(QueryBoxDataApi.QueryBoxData queryBoxData) {
        EasyHttp.post(this)
                .api(new ReceiveActionApi()
                        .setBoxGoodsOrderId(queryBoxData.getId()))
                .request(new OnHttpListener<HttpData<String>>() {
                    @Override
                    public void onStart(Call call) {
                        getLoadDialog().show();
                    }

                    @Override
                    public void onSucceed(HttpData<String> result) {
                        // Closes the page after receipt is recorded, instead of redrawing it in
                        // its new status.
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
}
