/*
 * Shows the user's orders as a RecyclerView list, with one row for each OrderListApi.OrderRecord
 * passed to setOrderRecords. Each row's holder picks the status label and which of four action
 * bars to show from the record's status and goods status. For unpaid orders it also runs a
 * countdown for that row and writes the remaining time back into the record. When a countdown
 * reaches zero, the owning MyOrderListFragment is asked to refresh. Button taps are passed, with
 * their record, to the OnActionClickListener, and they do nothing until that listener is set.
 */
package com.ixsalix.blindbox.mine.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.mine.fragment.MyOrderListFragment;
import com.ixsalix.blindbox.net.api.mine.OrderListApi;
import com.ixsalix.blindbox.utils.DateUtils;
import com.ixsalix.blindbox.utils.DensityUtil;

import java.util.List;

public class MyOrderListAdapter extends RecyclerView.Adapter<MyOrderListAdapter.MyOrderListViewHolder> {

    /**
     * The list is held by reference, not copied, and is null until first set; getItemCount treats
     * null as zero rows.
     */
    private List<OrderListApi.OrderRecord> orderRecords;
    private Context mContext;
    /**
     * Used only to call autoRefresh when a row's payment countdown reaches zero.
     */
    private MyOrderListFragment myOrderListFragment;

    public void setOnActionClickListener(OnActionClickListener onActionClickListener) {
        this.onActionClickListener = onActionClickListener;
    }

    /**
     * Null until setOnActionClickListener is called; every click handler checks it, so taps before
     * then are ignored.
     */
    private OnActionClickListener onActionClickListener;

    public MyOrderListAdapter(Context context, MyOrderListFragment myOrderListFragment) {
        this.mContext = context;
        this.myOrderListFragment = myOrderListFragment;
    }

    /**
     * Replaces the whole list and rebinds every row, so a pending row takes its remaining time
     * from the record's currentExpireTime again.
     */
    public void setOrderRecords(List<OrderListApi.OrderRecord> orderRecords) {
        this.orderRecords = orderRecords;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyOrderListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MyOrderListViewHolder myOrderListViewHolder = new MyOrderListViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order, parent, false));
        // Marks the holder as not recyclable, so once its view is detached RecyclerView drops it
        // instead of rebinding it to another order; each holder carries a running countdown and
        // click handlers tied to one record.
        myOrderListViewHolder.setIsRecyclable(false);
        return myOrderListViewHolder;
    }

    @Override
    public void onBindViewHolder(MyOrderListViewHolder holder, int position) {
        holder.bindData(orderRecords.get(position));
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull MyOrderListViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // A row taken off the list (refresh or scrolling) stops its countdown; a new bind starts
        // again from the time the last tick stored.
        if (holder.countDownTimer != null) {
            holder.countDownTimer.cancel();
        }
    }

    @Override
    public int getItemCount() {
        return orderRecords != null ? orderRecords.size() : 0;
    }

    public class MyOrderListViewHolder extends RecyclerView.ViewHolder {

        private View rootView;
        private TextView tv_expire_time;
        private TextView tv_status;
        private ImageView iv_icon;
        private TextView tv_name;
        private TextView tv_per_price;
        private TextView tv_count;

        private RelativeLayout rl_freight;
        private TextView tv_freight;

        private RelativeLayout rl_price;
        private TextView tv_goods_count;
        private TextView tv_total_price;

        private LinearLayout ll_detail_action;
        private TextView tv_details_order;

        private LinearLayout ll_cancel_pay_action;
        private TextView tv_cancel_order;
        private TextView tv_pay_now;

        private LinearLayout ll_changeaddr_alert_action;
        private TextView tv_change_addr;
        private TextView tv_alert;

        private LinearLayout ll_see_sure_action;
        private TextView tv_see;
        private TextView tv_sure;

        /**
         * Assigned only when a status 1 order is bound, and cancelled in onViewDetachedFromWindow.
         */
        private CountDownTimer countDownTimer;

        public MyOrderListViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;
            tv_expire_time = itemView.findViewById(R.id.tv_expire_time);
            tv_status = itemView.findViewById(R.id.tv_status);

            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_per_price = itemView.findViewById(R.id.tv_per_price);
            tv_count = itemView.findViewById(R.id.tv_count);

            rl_freight = itemView.findViewById(R.id.rl_freight);
            tv_freight = itemView.findViewById(R.id.tv_freight);

            rl_price = itemView.findViewById(R.id.rl_price);
            tv_goods_count = itemView.findViewById(R.id.tv_goods_count);
            tv_total_price = itemView.findViewById(R.id.tv_total_price);

            ll_detail_action = itemView.findViewById(R.id.ll_detail_action);
            tv_details_order = itemView.findViewById(R.id.tv_details_order);

            ll_cancel_pay_action = itemView.findViewById(R.id.ll_cancel_pay_action);
            tv_cancel_order = itemView.findViewById(R.id.tv_cancel_order);
            tv_pay_now = itemView.findViewById(R.id.tv_pay_now);

            ll_changeaddr_alert_action = itemView.findViewById(R.id.ll_changeaddr_alert_action);
            tv_change_addr = itemView.findViewById(R.id.tv_change_addr);
            tv_alert = itemView.findViewById(R.id.tv_alert);

            ll_see_sure_action = itemView.findViewById(R.id.ll_see_sure_action);
            tv_see = itemView.findViewById(R.id.tv_see);
            tv_sure = itemView.findViewById(R.id.tv_sure);
        }

        public void bindData(OrderListApi.OrderRecord orderRecord) {
            // Every action bar is hidden first so that only the bar chosen below shows; a status
            // outside 1 to 5, or status 2 with goods status other than 3 or 4, leaves all four
            // hidden.
            ll_detail_action.setVisibility(View.GONE);
            ll_cancel_pay_action.setVisibility(View.GONE);
            ll_changeaddr_alert_action.setVisibility(View.GONE);
            ll_see_sure_action.setVisibility(View.GONE);

            // Status 1 (待支付, awaiting payment) shows cancel and pay; 2 (进行中, in progress) shows
            // change-address/alert for goods status 3 or see/sure for goods status 4; 3, 4 and 5
            // (completed, refunded, cancelled) show only the details button.
            if (orderRecord.getStatus() == 1) {
                tv_status.setText("待支付");
                ll_cancel_pay_action.setVisibility(View.VISIBLE);
            } else if (orderRecord.getStatus() == 2) {
                tv_status.setText("进行中");
                if (orderRecord.getGoodsStatus() == 3) {
                    ll_changeaddr_alert_action.setVisibility(View.VISIBLE);
                } else if (orderRecord.getGoodsStatus() == 4) {
                    ll_see_sure_action.setVisibility(View.VISIBLE);
                }
            } else if (orderRecord.getStatus() == 3) {
                tv_status.setText("已完成");
                ll_detail_action.setVisibility(View.VISIBLE);
            } else if (orderRecord.getStatus() == 4) {
                tv_status.setText("已退款");
                ll_detail_action.setVisibility(View.VISIBLE);
            } else if (orderRecord.getStatus() == 5) {
                tv_status.setText("已取消");
                ll_detail_action.setVisibility(View.VISIBLE);
            }

            // The expiry line is visible only for unpaid orders.
            if (orderRecord.getStatus() != 1) {
                tv_expire_time.setVisibility(View.GONE);
            } else {
                tv_expire_time.setVisibility(View.VISIBLE);
                //支付倒计时
                long expireTime = orderRecord.getCurrentExpireTime();
                // A stored remaining time of zero means no tick has run for this record yet, so
                // the full value of getExpireTime is used; CountDownTimer reads it as
                // milliseconds, and a non-numeric string makes Long.parseLong throw.
                if (expireTime == 0) {
                    expireTime = Long.parseLong(orderRecord.getExpireTime());
                }
                // The 1 ms interval asks for ticks as often as the main thread can deliver them;
                // each tick writes the remaining time into the record, so a later bind of the same
                // record resumes from there instead of from the full expiry.
                countDownTimer = new CountDownTimer(expireTime, 1) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        orderRecord.setCurrentExpireTime(millisUntilFinished);
                        // Only whole seconds are passed on, so 125400 ms left hands 125 to
                        // DateUtils.timeConversion.
                        tv_expire_time.setText("支付倒计时：" + DateUtils.timeConversion(millisUntilFinished / 1000));
                    }

                    @Override
                    public void onFinish() {
                        Log.e("ZYN", "finish=========");
                        // At zero the fragment is asked to refresh, which is how an expired unpaid
                        // order leaves this state on screen.
                        myOrderListFragment.autoRefresh();
                    }
                }.start();
            }

            // Corners are rounded by 10 dp, converted to pixels through DensityUtil.dip2px.
            Glide.with(mContext)
                    .load(orderRecord.getPic())
                    .apply(new RequestOptions().transform(new RoundedCorners(DensityUtil.dip2px(mContext, 10))))
                    .into(iv_icon);
            tv_name.setText(orderRecord.getTitle());
            tv_per_price.setText(orderRecord.getGoodsPrice());
            // Order source 1 hides the freight row and shows the item count with orderPrice as the
            // total, for example 共3件商品，总金额 for num 3; any other source shows the freight row with
            // payPrice instead.
            if (orderRecord.getOrderSource() == 1) {
                rl_freight.setVisibility(View.GONE);
                rl_price.setVisibility(View.VISIBLE);
                tv_goods_count.setText("共" + orderRecord.getNum() + "件商品，" + "总金额");
                tv_total_price.setText(orderRecord.getOrderPrice());
            } else {
                rl_freight.setVisibility(View.VISIBLE);
                rl_price.setVisibility(View.GONE);
                tv_freight.setText(orderRecord.getPayPrice());
            }
            // For example, num 3 shows x3.
            tv_count.setText("x" + orderRecord.getNum());

            // Handlers are set again on every bind so each one captures the record bound now;
            // buttons in hidden bars still get handlers, but a GONE view cannot be tapped.
            tv_cancel_order.setOnClickListener(v -> {
                if (onActionClickListener != null) onActionClickListener.onCancelClick(orderRecord);
            });
            tv_pay_now.setOnClickListener(v -> {
                if (onActionClickListener != null) onActionClickListener.onPayNowClick(orderRecord);
            });
            tv_details_order.setOnClickListener(v -> {
                if (onActionClickListener != null)
                    onActionClickListener.onShowDetailsClick(orderRecord);
            });
            tv_change_addr.setOnClickListener(v -> {
                if (onActionClickListener != null)
                    onActionClickListener.onChangeAddressClick(orderRecord);
            });
            tv_alert.setOnClickListener(v -> {
                if (onActionClickListener != null) onActionClickListener.onAlertSendClick(orderRecord);
            });
            tv_see.setOnClickListener(v -> {
                if (onActionClickListener != null) onActionClickListener.onSeeClick(orderRecord);
            });
            tv_sure.setOnClickListener(v -> {
                if (onActionClickListener != null) onActionClickListener.onSureClick(orderRecord);
            });

            // A tap anywhere else on the row fires the same details callback as the details
            // button.
            rootView.setOnClickListener(v -> {
                if (onActionClickListener != null)
                    onActionClickListener.onShowDetailsClick(orderRecord);
            });
        }
    }


    /**
     * Callbacks for the row actions; each one receives the record of the tapped row, and
     * onShowDetailsClick is also fired by a tap on the row itself.
     */
    public interface OnActionClickListener {
        void onCancelClick(OrderListApi.OrderRecord orderRecord);

        void onPayNowClick(OrderListApi.OrderRecord orderRecord);

        void onShowDetailsClick(OrderListApi.OrderRecord orderRecord);

        void onChangeAddressClick(OrderListApi.OrderRecord orderRecord);

        void onAlertSendClick(OrderListApi.OrderRecord orderRecord);

        void onSeeClick(OrderListApi.OrderRecord orderRecord);

        void onSureClick(OrderListApi.OrderRecord orderRecord);
    }

}
