/*
 * Shows a list of boxes in a RecyclerView, each row with a rounded picture, the title joined to
 * its count, and an open button. setBoxDataList swaps in a new list and redraws every row. A tap
 * on a row's open button is forwarded with that row's BoxData to the OnMyBoxOpenListener, if one
 * has been set.
 */
package com.ixsalix.blindbox.depository.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.net.api.depository.GetBoxApi;
import com.ixsalix.blindbox.utils.DensityUtil;

import java.util.List;

public class MyBoxAdapter extends RecyclerView.Adapter<MyBoxAdapter.MyBoxViewHolder> {

    private Context mContext;
    private List<GetBoxApi.BoxData> boxDataList;

    /**
     * Optional; while it is null, taps on the open button do nothing.
     */
    private OnMyBoxOpenListener onMyBoxOpenListener;
    public void setOnMyBoxOpenListener(OnMyBoxOpenListener onMyBoxOpenListener) {
        this.onMyBoxOpenListener = onMyBoxOpenListener;
    }
    public interface OnMyBoxOpenListener {
        void openBox(GetBoxApi.BoxData boxData);
    }

    public MyBoxAdapter(Context context) {
        this.mContext = context;
    }

    public void setBoxDataList(List<GetBoxApi.BoxData> boxDataList) {
        this.boxDataList = boxDataList;
        notifyDataSetChanged();
    }

    @Override
    public MyBoxViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyBoxViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_box, parent, false));
    }

    @Override
    public void onBindViewHolder(MyBoxViewHolder holder, int position) {
        holder.bindData(boxDataList.get(position));
    }

    @Override
    public int getItemCount() {
        // Zero while the list is null, so onBindViewHolder is not reached before a list is set.
        return boxDataList != null ? boxDataList.size() : 0;
    }


    public class MyBoxViewHolder extends RecyclerView.ViewHolder {

        private View rootView;

        private ImageView iv_img;
        private TextView tv_title;
        private TextView tv_go_open_box;


        public MyBoxViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;

            iv_img = itemView.findViewById(R.id.iv_img);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_go_open_box = itemView.findViewById(R.id.tv_go_open_box);
        }

        public void bindData(GetBoxApi.BoxData data) {
            // 赋值
            Glide.with(mContext).load(data.getPic()).apply(new RequestOptions().transform(new RoundedCorners(DensityUtil.dip2px(mContext, 10)))).into(iv_img);
            // Title and count are joined with ×, e.g. a title A with num 3 reads A×3.
            tv_title.setText(data.getTitle() + "×" + data.getNum());

            // The lambda captures this bind's data, so a reused holder reports the item it
            // currently shows.
            tv_go_open_box.setOnClickListener(view -> {
                if (onMyBoxOpenListener != null) {
                    onMyBoxOpenListener.openBox(data);
                }
            });


        }
    }

}
