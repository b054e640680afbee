/*
 * Shows goods cards in a RecyclerView and reports taps on them. The list is supplied after
 * construction through setGoodsDataList, which replaces the whole list and redraws every row;
 * until then the adapter reports zero rows. Each holder fills its card from one GoodsData with a
 * level badge, title, rounded picture, price and struck-through market price. It wires the card's
 * click to the listener set on the adapter, if there is one.
 */
package com.ixsalix.blindbox.home.adapter;

import android.content.Context;
import android.graphics.Paint;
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
import com.ixsalix.blindbox.net.bean.GoodsData;
import com.ixsalix.blindbox.utils.DensityUtil;

import java.util.List;

public class GoodsListAdapter extends RecyclerView.Adapter<GoodsListAdapter.GoodsListViewHolder> {

    /**
     * Held by reference, not copied, and null until setGoodsDataList is called.
     */
    private List<GoodsData> goodsDataList;
    private Context mContext;
    /**
     * May stay null, and taps are then ignored. The holder reads it at click time rather than at
     * bind time, so a listener set later also works on rows already shown.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public GoodsListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * notifyDataSetChanged rebinds all rows because no per-item diff is kept; passing null empties
     * the list.
     */
    public void setGoodsDataList(List<GoodsData> goodsDataList) {
        this.goodsDataList = goodsDataList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public GoodsListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GoodsListViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods, parent, false));
    }

    @Override
    public int getItemCount() {
        if (goodsDataList != null) {
            return goodsDataList.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsListAdapter.GoodsListViewHolder holder, int position) {
        // Reached only for positions below getItemCount, which is 0 while the list is null, so the
        // list is never read before it is set.
        holder.bindData(goodsDataList.get(position));
    }

    public class GoodsListViewHolder extends RecyclerView.ViewHolder {

        private View rootView;
        private ImageView iv_level;
        private ImageView iv_icon;
        private TextView tv_title;
        private TextView tv_price;
        private TextView tv_market_price;
        public GoodsListViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            iv_level = itemView.findViewById(R.id.iv_level);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_market_price = itemView.findViewById(R.id.tv_market_price);
        }

        public void bindData(GoodsData data) {
            // The mapping is reversed: level 1 gets level_4 and level 4 gets level_1. Any other
            // value leaves the badge image as it was.
            switch (data.getLevel()) {
                case 1:
                    iv_level.setImageResource(R.drawable.level_4);
                    break;
                case 2:
                    iv_level.setImageResource(R.drawable.level_3);
                    break;
                case 3:
                    iv_level.setImageResource(R.drawable.level_2);
                    break;
                case 4:
                    iv_level.setImageResource(R.drawable.level_1);
                    break;
            }
            tv_title.setText(data.getTitle());
            // Rounds the picture's corners by 10 dp, converted to pixels through DensityUtil for
            // the current context.
            RequestOptions options = new RequestOptions().transform(new RoundedCorners(DensityUtil.dip2px(mContext, 10)));
            Glide.with(mContext).load(data.getPic()).apply(options).into(iv_icon);
            tv_price.setText(data.getPrice());
            tv_market_price.setText("市场参考价：¥" + data.getMarketPrice());
            // OR-ing in the strike-through flag keeps the view's other paint flags. Repeating it
            // on each bind changes nothing once the flag is set.
            tv_market_price.setPaintFlags(tv_market_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // A new lambda is set on each bind so it captures this row's data, replacing the one
            // left from the view's previous row.
            rootView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(data);
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(GoodsData data);
    }

}
