/*
 * Lists the user's box-opening records in a RecyclerView, with one row for each
 * OpenBoxRecordsApi.OpenBoxData passed to setOpenBoxDataList. Each row shows when the box was
 * opened, the box's image and title, the goods obtained with their image and title, and the goods'
 * market price labelled as a reference price.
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
import com.ixsalix.blindbox.net.api.mine.OpenBoxRecordsApi;
import com.ixsalix.blindbox.utils.DensityUtil;

import java.util.List;

public class OpenBoxRecordsAdapter extends RecyclerView.Adapter<OpenBoxRecordsAdapter.OpenBoxRecordsViewHolder> {

    /**
     * Held by reference and null until first set; getItemCount treats null as an empty list.
     */
    private List<OpenBoxRecordsApi.OpenBoxData> openBoxDataList;
    private Context mContext;

    public OpenBoxRecordsAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Replaces the list and rebinds every row; later edits to the same list object are not shown
     * until the adapter is notified again.
     */
    public void setOpenBoxDataList(List<OpenBoxRecordsApi.OpenBoxData> openBoxDataList) {
        this.openBoxDataList = openBoxDataList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public OpenBoxRecordsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // These holders keep no timers, so unlike the order list they stay recyclable and are
        // rebound to other records as the user scrolls.
        return new OpenBoxRecordsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_open_box_record, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OpenBoxRecordsViewHolder holder, int position) {
        holder.bindData(openBoxDataList.get(position));
    }

    @Override
    public int getItemCount() {
        return openBoxDataList != null ? openBoxDataList.size() : 0;
    }

    public class OpenBoxRecordsViewHolder extends RecyclerView.ViewHolder {
        private View rootView;

        private TextView tv_open_box_time;
        private ImageView iv_icon;
        private TextView tv_name;

        private ImageView iv_get_icon;
        private TextView tv_get_name;
        private TextView tv_reference_price;

        public OpenBoxRecordsViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.tv_open_box_time = itemView.findViewById(R.id.tv_open_box_time);
            this.iv_icon = itemView.findViewById(R.id.iv_icon);
            this.tv_name = itemView.findViewById(R.id.tv_name);
            this.iv_get_icon = itemView.findViewById(R.id.iv_get_icon);
            this.tv_get_name = itemView.findViewById(R.id.tv_get_name);
            this.tv_reference_price = itemView.findViewById(R.id.tv_reference_price);
        }

        /**
         * Every view is overwritten on each bind, so a reused holder shows nothing from its
         * previous record.
         */
        public void bindData(OpenBoxRecordsApi.OpenBoxData openBoxData) {
            tv_open_box_time.setText("开盒时间：" + openBoxData.getGmtCreate());
            // Both images get corners rounded by 10 dp, converted to pixels through
            // DensityUtil.dip2px.
            Glide.with(mContext)
                    .load(openBoxData.getBoxPic())
                    .apply(new RequestOptions().transform(new RoundedCorners(DensityUtil.dip2px(mContext, 10))))
                    .into(iv_icon);
            tv_name.setText(openBoxData.getBoxTitle());
            Glide.with(mContext)
                    .load(openBoxData.getBoxGoodsPic())
                    .apply(new RequestOptions().transform(new RoundedCorners(DensityUtil.dip2px(mContext, 10))))
                    .into(iv_get_icon);
            tv_get_name.setText(openBoxData.getBoxGoodsTitle());
            // The market price is shown as given after a yuan sign and a space; a value of 59
            // reads 商品参考价：¥ 59.
            tv_reference_price.setText("商品参考价：¥ " + openBoxData.getBoxGoodsMarketPrice());
        }
    }
}
