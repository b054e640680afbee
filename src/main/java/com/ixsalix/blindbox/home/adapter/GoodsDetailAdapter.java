/*
 * Feeds a banner carousel with one full image per GoodsData item. The banner library calls
 * onCreateHolder to inflate item_goods_detail and onBindView to hand each item to its holder,
 * which loads the item's picture URL with Glide. The Context given to the constructor is shared by
 * every holder for those Glide loads.
 */
package com.ixsalix.blindbox.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.youth.banner.adapter.BannerAdapter;
import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.net.bean.GoodsData;

import java.util.List;

public class GoodsDetailAdapter extends BannerAdapter<GoodsData, GoodsDetailAdapter.GoodsDetailViewHolder> {

    /**
     * Held for the adapter's lifetime and used for every holder's Glide request instead of the
     * parent view's context.
     */
    private Context mContext;
    public GoodsDetailAdapter(Context context, List<GoodsData> datas) {
        super(datas);
        this.mContext = context;
    }

    @Override
    public GoodsDetailViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new GoodsDetailViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_detail, parent, false));
    }

    @Override
    public void onBindView(GoodsDetailViewHolder holder, GoodsData data, int position, int size) {
        holder.bindData(data);
    }


    class GoodsDetailViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_show;

        public GoodsDetailViewHolder(View view) {
            super(view);
            iv_show = view.findViewById(R.id.iv_show);
        }

        public void bindData(GoodsData data) {
            Glide.with(mContext).load(data.getPic()).into(iv_show);
        }
    }
}
