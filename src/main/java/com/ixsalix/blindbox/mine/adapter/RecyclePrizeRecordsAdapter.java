/*
 * Lists prize-recycling records in a RecyclerView, with one row for each
 * RecyclePrizeRecordsApi.RecyclePrizeData passed to setRecyclePrizeDataList. Each row shows the
 * recycle time from getEndTime, the goods' image and title, and the goods' coin amount with its
 * value in yuan at 1000 coins to one yuan.
 */
package com.ixsalix.blindbox.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.net.api.mine.RecyclePrizeRecordsApi;
import com.ixsalix.blindbox.utils.DensityUtil;

import java.math.BigDecimal;
import java.util.List;

public class RecyclePrizeRecordsAdapter extends RecyclerView.Adapter<RecyclePrizeRecordsAdapter.RecyclePrizeRecordsViewHolder> {

    /**
     * Held by reference and null until first set; getItemCount treats null as an empty list.
     */
    private List<RecyclePrizeRecordsApi.RecyclePrizeData> recyclePrizeDataList;
    private Context mContext;

    public RecyclePrizeRecordsAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Replaces the list and rebinds every row; later edits to the same list object are not shown
     * until the adapter is notified again.
     */
    public void setRecyclePrizeDataList(List<RecyclePrizeRecordsApi.RecyclePrizeData> recyclePrizeDataList) {
        this.recyclePrizeDataList = recyclePrizeDataList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclePrizeRecordsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclePrizeRecordsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycling_records, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclePrizeRecordsViewHolder holder, int position) {
        holder.bindData(recyclePrizeDataList.get(position));
    }

    @Override
    public int getItemCount() {
        return recyclePrizeDataList != null ? recyclePrizeDataList.size() : 0;
    }

    public class RecyclePrizeRecordsViewHolder extends RecyclerView.ViewHolder {

        private View rootView;

        private TextView tv_recycle_date;
        private ImageView iv_icon;
        private TextView tv_title;
        private TextView tv_recycle_beans_money;

        public RecyclePrizeRecordsViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.tv_recycle_date = itemView.findViewById(R.id.tv_recycle_date);
            this.iv_icon = itemView.findViewById(R.id.iv_icon);
            this.tv_title = itemView.findViewById(R.id.tv_title);
            this.tv_recycle_beans_money = itemView.findViewById(R.id.tv_recycle_beans_money);
        }

        /**
         * All four views are set on each bind, so a recycled holder carries nothing over from an
         * earlier record.
         */
        public void bindData(RecyclePrizeRecordsApi.RecyclePrizeData data) {
            tv_recycle_date.setText("回收时间：" + data.getEndTime());
            Glide.with(mContext)
                    .load(data.getBoxGoodsPic())
                    .apply(new RequestOptions().transform(new RoundedCorners(DensityUtil.dip2px(mContext, 10))))
                    .into(iv_icon);
            tv_title.setText(data.getBoxGoodsTitle());
            // Dividing by 1000 always gives a finite decimal, so BigDecimal.divide without a scale
            // cannot throw and the result is exact: a coin value of 2500 shows ¥2.5, and 1000
            // shows ¥1.
            tv_recycle_beans_money.setText(data.getBoxGoodsCoin() + "个" + " ≈ ¥" + new BigDecimal(data.getBoxGoodsCoin()).divide(new BigDecimal("1000")).toString());
        }
    }
}
