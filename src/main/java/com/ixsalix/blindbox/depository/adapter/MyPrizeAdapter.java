/*
 * Lists prize records in a RecyclerView, each row drawn in one of two layouts chosen by the
 * PrizeData status. The first is a full card with open time, what was paid, reference price, a
 * pick-up deadline, and recycle and pick buttons; the second is a reduced expired card with only a
 * recycle button. setPrizeRecords replaces the list and redraws all rows. Button taps go to the
 * OnItemClickListener with the row's PrizeData, and the deadline is worked out on each bind from
 * the creation time plus the expiry length.
 */
package com.ixsalix.blindbox.depository.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.net.bean.PrizeData;
import com.ixsalix.blindbox.utils.DensityUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyPrizeAdapter extends RecyclerView.Adapter<MyPrizeAdapter.MyPrizeViewHolder> {

    private Context mContext;
    private List<PrizeData> prizeRecords;

    public MyPrizeAdapter(Context context) {
        mContext = context;
    }

    public void setPrizeRecords(List<PrizeData> prizeRecords) {
        this.prizeRecords = prizeRecords;
        notifyDataSetChanged();
    }


    /**
     * Optional; with no listener set, the recycle and pick buttons do nothing.
     */
    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    /**
     * recycleGoods can come from either layout, but pickGoods only from a status 1 row.
     */
    public interface OnItemClickListener {
        void recycleGoods(PrizeData prizeData);
        void pickGoods(PrizeData prizeData);
    }


    @Override
    public MyPrizeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyPrizeViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_my_prize, parent, false));
    }

    @Override
    public void onBindViewHolder(MyPrizeViewHolder holder, int position) {
        holder.bindData(prizeRecords.get(position));
    }

    @Override
    public int getItemCount() {
        return prizeRecords != null ? prizeRecords.size() : 0;
    }

    public class MyPrizeViewHolder extends RecyclerView.ViewHolder {

        private View rootView;

        private LinearLayout ll_no_overdue;
        private TextView tv_open_box_time;
        private ImageView iv_img;
        private TextView tv_title;
        private LinearLayout ll_money_add_beans;
        private TextView tv_price;
        private TextView tv_beans_price;
        private LinearLayout ll_only_money;
        private TextView tv_only_price;
        private LinearLayout ll_only_beans;
        private TextView tv_only_beans_price;
        private TextView tv_about_price;
        private TextView tv_remarks;
        private TextView tv_recycle;
        private TextView tv_go_pick;

        private LinearLayout ll_overdue;
        private ImageView iv_overdue_img;
        private TextView tv_overdue_title;
        private TextView tv_overdue_recycle;

        public MyPrizeViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;

            ll_no_overdue = itemView.findViewById(R.id.ll_no_overdue);
            tv_open_box_time = itemView.findViewById(R.id.tv_open_box_time);
            iv_img = itemView.findViewById(R.id.iv_img);
            tv_title = itemView.findViewById(R.id.tv_title);
            ll_money_add_beans = itemView.findViewById(R.id.ll_money_add_beans);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_beans_price = itemView.findViewById(R.id.tv_beans_price);
            ll_only_money = itemView.findViewById(R.id.ll_only_money);
            tv_only_price = itemView.findViewById(R.id.tv_only_price);
            ll_only_beans = itemView.findViewById(R.id.ll_only_beans);
            tv_only_beans_price = itemView.findViewById(R.id.tv_only_beans_price);
            tv_about_price = itemView.findViewById(R.id.tv_about_price);
            tv_remarks = itemView.findViewById(R.id.tv_remarks);
            tv_recycle = itemView.findViewById(R.id.tv_recycle);
            tv_go_pick = itemView.findViewById(R.id.tv_go_pick);

            ll_overdue = itemView.findViewById(R.id.ll_overdue);
            iv_overdue_img = itemView.findViewById(R.id.iv_overdue_img);
            tv_overdue_title = itemView.findViewById(R.id.tv_overdue_title);
            tv_overdue_recycle = itemView.findViewById(R.id.tv_overdue_recycle);
        }

        public void bindData(PrizeData data) {
            // Both panels are hidden first because holders are reused; only the one matching this
            // item's status is shown again.
            ll_no_overdue.setVisibility(View.GONE);
            ll_overdue.setVisibility(View.GONE);

            // Status 1 takes the full card; any other value takes the expired card.
            if (data.getStatus() == 1) {
                // 未过期
                ll_no_overdue.setVisibility(View.VISIBLE);

                tv_open_box_time.setText(data.getGmtCreate());
                Glide.with(mContext).load(data.getBoxGoodsPic()).apply(new RequestOptions().transform(new RoundedCorners(DensityUtil.dip2px(mContext, 10)))).into(iv_img);
                tv_title.setText(data.getBoxGoodsTitle());

                // All three price rows are reset before one is chosen, so when both costs are null
                // none of them shows.
                ll_money_add_beans.setVisibility(View.GONE);
                ll_only_money.setVisibility(View.GONE);
                ll_only_beans.setVisibility(View.GONE);

                // The row is picked by which of coin and price are present, and values are shown
                // as given, e.g. a price of "9.9" reads ￥9.9.
                if (data.getCostCoin() != null && data.getCostPrice() != null) {
                    // 赋值 只显示豆子+钱
                    ll_money_add_beans.setVisibility(View.VISIBLE);

                    tv_price.setText("￥" + data.getCostPrice());
                    tv_beans_price.setText(data.getCostCoin());
                } else if (data.getCostCoin() == null && data.getCostPrice() != null) {
                    // 只有钱
                    ll_only_money.setVisibility(View.VISIBLE);

                    tv_only_price.setText("￥" + data.getCostPrice());
                } else if (data.getCostCoin() != null && data.getCostPrice() == null) {
                    // 只有豆子
                    ll_only_beans.setVisibility(View.VISIBLE);

                    tv_only_beans_price.setText(data.getCostCoin());
                }

                tv_about_price.setText("￥" + data.getBoxGoodsMarketPrice());

                // 过期时间 string
                try {
                    // The creation time must match yyyy-MM-dd HH:mm:ss; the expiry length is read
                    // as milliseconds and added to it, e.g. an expireTime of 86400000 puts the
                    // deadline one day after creation.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date createDate = simpleDateFormat.parse(data.getGmtCreate());
                    long time = createDate.getTime() + Long.parseLong(data.getExpireTime());

                    // Formatting with the same pattern keeps the deadline in the same form as the
                    // open time shown above.
                    String endTime = simpleDateFormat.format(time);

                    tv_remarks.setText("注：请在" + endTime + "前提取奖品，过期将不能提取。");
                } catch (ParseException | NumberFormatException e) {
                    // A malformed creation time or a non-numeric or null expiry (Long.parseLong
                    // throws NumberFormatException for null) falls back to a notice with no
                    // deadline.
                    e.printStackTrace();
                    tv_remarks.setText("注：请尽快提取奖品，过期将不能提取。");
                }



                // Listeners are set again on every bind so that each one captures the item now
                // shown.
                tv_recycle.setOnClickListener(view -> {
                    // 去回收
                    if (onItemClickListener != null) {
                        onItemClickListener.recycleGoods(data);
                    }
                });
                tv_go_pick.setOnClickListener(view -> {
                    // 去提取
                    if (onItemClickListener != null) {
                        onItemClickListener.pickGoods(data);
                    }
                });
            } else {
                // 过期
                ll_overdue.setVisibility(View.VISIBLE);

                // The expired card has its own image and title views; the full card's views are
                // left untouched while hidden.
                Glide.with(mContext).load(data.getBoxGoodsPic()).apply(new RequestOptions().transform(new RoundedCorners(DensityUtil.dip2px(mContext, 10)))).into(iv_overdue_img);
                tv_overdue_title.setText(data.getBoxGoodsTitle());

                tv_overdue_recycle.setOnClickListener(view -> {
                    // 去回收
                    if (onItemClickListener != null) {
                        onItemClickListener.recycleGoods(data);
                    }
                });
            }

        }

    }
}
