/*
 * Lets the user confirm buying a blind box in a given count, optionally paying part of the total
 * with coins, then creates the order. initData shows the box and the total of price times count,
 * then fetches the coin balance. That balance decides whether the coin option appears and how many
 * coins it deducts. Tapping the coin row switches between the full and the deducted total, using
 * text already on screen. Submitting posts the order and queries its status: status 1 opens a
 * payment page, and status 3 checks the box and opens it when the box status is 1. Each failure
 * and end state of that chain dismisses the loading dialog.
 */
package com.ixsalix.blindbox.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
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
import com.ixsalix.blindbox.net.api.home.CreateOrderApi;
import com.ixsalix.blindbox.net.api.home.GetBeansCountApi;
import com.ixsalix.blindbox.net.api.home.GetBoxListApi;
import com.ixsalix.blindbox.net.api.home.QueryBoxStatus;
import com.ixsalix.blindbox.net.api.home.SearchOrderStatusApi;
import com.ixsalix.blindbox.net.bean.HttpData;
import com.ixsalix.blindbox.utils.Constant;
import com.ixsalix.blindbox.utils.XToastUtils;

import java.math.BigDecimal;

public class PlaceOrderActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView      iv_back;
    @BindView(R.id.iv_icon)
    ImageView      iv_icon;
    @BindView(R.id.tv_title)
    TextView       tv_title;
    @BindView(R.id.tv_per_price)
    TextView       tv_per_price;
    @BindView(R.id.tv_count)
    TextView       tv_count;
    @BindView(R.id.tv_no_beans_deduction)
    TextView       tv_no_beans_deduction;
    @BindView(R.id.ll_has_beans)
    LinearLayout   ll_has_beans;
    @BindView(R.id.tv_beans_deduction)
    TextView       tv_beans_deduction;
    @BindView(R.id.tv_beans_deduction_price)
    TextView       tv_beans_deduction_price;
    @BindView(R.id.iv_beans_check)
    ImageView      iv_beans_check;
    @BindView(R.id.rl_use_beans)
    RelativeLayout rl_use_beans;
    @BindView(R.id.ll_total_price_discard)
    LinearLayout   ll_total_price_discard;
    @BindView(R.id.tv_total_price_discard)
    TextView       tv_total_price_discard;
    @BindView(R.id.tv_total_price)
    TextView       tv_total_price;
    @BindView(R.id.tv_submit)
    TextView       tv_submit;
    // 盲盒数据
    private GetBoxListApi.BoxData   boxData;
    // 盲盒选中数量
    private int                     selectCount;
    // 判断是否使用鲸币
    private boolean                 isUseBeans = false;
    // 是否使用全部鲸币抵扣
    private boolean isUseAllBeans            = false;

    /**
     * 启动下单界面
     */
    public static void startPlaceOrderActivity(Activity activity, GetBoxListApi.BoxData boxData, int selectCount) {
        // The keys "boxData" and "selectCount" must match the ones initData reads.
        Intent intent = new Intent(activity, PlaceOrderActivity.class);
        intent.putExtra("boxData", boxData);
        intent.putExtra("selectCount", selectCount);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_place_order;
    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(this);
        rl_use_beans.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        boxData = getIntent().getParcelableExtra("boxData");
        // If no count was passed, the order defaults to one box.
        selectCount = getIntent().getIntExtra("selectCount", 1);
        // 加载数据
        Glide.with(this).load(boxData.getPic()).into(iv_icon);
        tv_title.setText(boxData.getTitle());
        tv_per_price.setText(boxData.getPrice());
        tv_count.setText("x" + selectCount);
        // The price string is parsed exactly and multiplied by the count. For example, "9.9" times
        // 3 gives 29.7. Both total views get this value, and the struck-through one keeps the full
        // total so it can be restored later.
        BigDecimal totalPrice = new BigDecimal(boxData.getPrice()).multiply(new BigDecimal(String.valueOf(selectCount)));
        tv_total_price.setText(totalPrice.toString());
        tv_total_price_discard.setText(totalPrice.toString());
        // 加载鲸币和盒子花费的鲸币数量等
        loadBeansCount();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // 使用鲸币
            case R.id.rl_use_beans:
                // The tap does nothing while the check icon is hidden, which loadBeansCount
                // arranges when the balance is below 10.
                if (iv_beans_check.getVisibility() == View.VISIBLE) {
                    isUseBeans = !isUseBeans;
                    if (isUseBeans) {
                        iv_beans_check.setImageResource(R.drawable.orange_circle_selected);
                        ll_total_price_discard.setVisibility(View.VISIBLE);
                        // OR-ing in the strike-through flag keeps any other paint flags already
                        // set.
                        tv_total_price_discard.setPaintFlags(tv_total_price_discard.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        // The deduction is subtracted from whatever total is shown now. For
                        // example, 29.7 minus a deduction of 5 shows 24.7. This relies on the
                        // toggle alternating, so the full total is on screen whenever this branch
                        // runs.
                        tv_total_price.setText(new BigDecimal(tv_total_price.getText().toString()).subtract(new BigDecimal(tv_beans_deduction_price.getText().toString())).toString());
                    } else {
                        iv_beans_check.setImageResource(R.drawable.circle_unselect);
                        ll_total_price_discard.setVisibility(View.GONE);
                        // The full total is restored from the struck-through view rather than
                        // recomputed.
                        tv_total_price.setText(tv_total_price_discard.getText().toString().trim());
                    }
                }
                break;
            // 提交订单
            case R.id.tv_submit:
                submitCreateOrder();
                break;
            default:
                break;
        }
    }

    /**
     * 加载鲸币数量
     */
    private void loadBeansCount() {
        EasyHttp.get(this)
                .api(new GetBeansCountApi())
                .request(new OnHttpListener<HttpData<String>>() {
                    @Override
                    public void onSucceed(HttpData<String> result) {
                        long beansCount;
                        try {
                            // A balance that is not a whole number is treated as 0, so the coin
                            // option is hidden.
                            beansCount = Long.parseLong(result.getData());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            beansCount = 0;
                        }
                        // 鲸币不足
                        if (beansCount < 10) {
                            tv_no_beans_deduction.setVisibility(View.VISIBLE);
                            ll_has_beans.setVisibility(View.GONE);
                            iv_beans_check.setVisibility(View.GONE);
                        } else {
                            tv_no_beans_deduction.setVisibility(View.GONE);
                            ll_has_beans.setVisibility(View.VISIBLE);
                            iv_beans_check.setVisibility(View.VISIBLE);
                            // The coins needed to cover the whole order are 1000 per unit of
                            // price. For example, 9.9 × 3 × 1000 gives 29700. The cast through
                            // double drops any fraction.
                            long beansNum = (long) Double.parseDouble(new BigDecimal(boxData.getPrice())
                                    .multiply(new BigDecimal(String.valueOf(selectCount)))
                                    .multiply(new BigDecimal(String.valueOf(1000))).toString());
                            // When the balance covers the need, the full need is deducted.
                            // Otherwise the whole balance is deducted and isUseAllBeans is set.
                            // For example, a balance of 5000 against a need of 29700 deducts 5000.
                            if (Long.parseLong(result.getData()) >= beansNum) {
                                isUseAllBeans = false;
                            } else {
                                isUseAllBeans = true;
                                beansNum = Long.parseLong(result.getData());
                            }
                            tv_beans_deduction.setText(String.valueOf(beansNum));
                            // Dividing by 1000 always gives a terminating decimal, so
                            // BigDecimal.divide needs no rounding mode. For example, 29700 becomes
                            // 29.7.
                            BigDecimal beansPrice = new BigDecimal(String.valueOf(beansNum)).divide(new BigDecimal(String.valueOf(1000)));
                            tv_beans_deduction_price.setText(beansPrice.toString());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        XToastUtils.toast(e.getMessage());
                    }
                });
    }

    /**
     * 提交订单
     */
    private void submitCreateOrder() {
        // Type 1 sends no coin amount. With coins in use, the type is 3 when the whole balance is
        // deducted and 2 otherwise.
        int type = 1;
        Long coin = null;
        if (isUseBeans) {
            type = isUseAllBeans ? 3 : 2;
            // The coin amount is read back from the text that loadBeansCount wrote.
            coin = Long.parseLong(tv_beans_deduction.getText().toString().trim());
        }
        // The dialog stays up across the whole request chain until a failure or a final state
        // dismisses it.
        getLoadDialog().show();
        EasyHttp.post(this)
                .api(new CreateOrderApi().setBoxId(boxData.getId())
                        .setBoxNum(selectCount).setType(type).setCoin(coin))
                .request(new OnHttpListener<HttpData<CreateOrderApi.OrderData>>() {
                    @Override
                    public void onSucceed(HttpData<CreateOrderApi.OrderData> result) {
                        // 查询订单状态
                        searchOrderStatus(result.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        XToastUtils.toast(e.getMessage());
                        getLoadDialog().dismiss();
                    }
                });
    }

    /**
     * 查询订单支付状态
     */
    private void searchOrderStatus(CreateOrderApi.OrderData orderData) {
        EasyHttp.get(this)
                .api(new SearchOrderStatusApi().setId(orderData.getBoxOrderId()))
                .request(new OnHttpListener<HttpData<SearchOrderStatusApi.OrderStatus>>() {
                    @Override
                    public void onSucceed(HttpData<SearchOrderStatusApi.OrderStatus> result) {
                        // Status 1 builds the payment address from Constant.PAY_ORDER, with the
                        // order's outTradeNo as a query parameter. It passes the box data on and
                        // closes this screen.
                        if (result.getData().getStatus() == 1) {
                            BrowserActivity.startBrowserActivity(PlaceOrderActivity.this,
                                    Constant.PAY_ORDER + "?outTradeNo=" + orderData.getOutTradeNo(), boxData);
                            getLoadDialog().dismiss();
                            finish();
                        } else if (result.getData().getStatus() == 3) {
                            // For status 3 the dialog stays up until queryBoxStatus finishes.
                            queryBoxStatus(orderData.getBoxOrderId());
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
                        // Only box status 1 opens the box screen, using the returned id. Any other
                        // status shows a toast and stays on this page.
                        if (result.getData().getBoxStatus() == 1) {
                            OpenBoxActivity.startOpenBoxActivity(PlaceOrderActivity.this,
                            result.getData().getId(), boxData);
                            finish();
                        } else {
                            XToastUtils.toast("盒子状态异常");
                        }
                        // The dialog is dismissed in both branches, ending the chain that
                        // submitCreateOrder began.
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
