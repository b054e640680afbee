/*
 * Lists bean balance changes in a RecyclerView. setBeansDetailsList replaces the whole list and
 * redraws it. Each row's holder chooses a title, a sign and a colour from the record's change
 * type.
 */
package com.ixsalix.blindbox.mine.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.net.api.mine.BeansDetailsApi;

import java.util.List;

public class BeansDetailAdapter extends RecyclerView.Adapter<BeansDetailAdapter.BeansDetailViewHolder> {

    private List<BeansDetailsApi.BeansDetails> beansDetailsList;

    /**
     * Replaces the list and redraws every row. There is no support for partial updates.
     */
    public void setBeansDetailsList(List<BeansDetailsApi.BeansDetails> beansDetailsList) {
        this.beansDetailsList = beansDetailsList;
        notifyDataSetChanged();
    }

    @Override
    public BeansDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemBeansDetailView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_beans_detail, parent, false);
        return new BeansDetailViewHolder(itemBeansDetailView);
    }

    @Override
    public void onBindViewHolder(BeansDetailViewHolder holder, int position) {
        holder.bindData(beansDetailsList.get(position));
    }

    @Override
    public int getItemCount() {
        // Until a list is set the adapter reports zero items, so onBindViewHolder is never called
        // on a null list.
        if (beansDetailsList != null) {
            return beansDetailsList.size();
        }
        return 0;
    }

    public class BeansDetailViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private TextView tv_title;
        private TextView tv_date;
        private TextView tv_beans_count;

        public BeansDetailViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            tv_title = rootView.findViewById(R.id.tv_title);
            tv_date = rootView.findViewById(R.id.tv_date);
            tv_beans_count = rootView.findViewById(R.id.tv_beans_count);
        }

        public void bindData(BeansDetailsApi.BeansDetails beansDetails) {
            // Each branch sets the title, the amount text and the colour, so a recycled row never
            // keeps the previous record's styling. For example, an amount of 30 shows as "+30" in
            // orange for type 1 and "-30" in gray for type 2. Any other type falls through to the
            // third title with "+" in orange.
            if (beansDetails.getChangeType() == 1) {
                tv_title.setText("回收奖品");
                tv_beans_count.setText("+" + beansDetails.getAmount());
                tv_beans_count.setTextColor(Color.parseColor("#FF683B"));
            } else if (beansDetails.getChangeType() == 2) {
                tv_title.setText("抵扣盲盒");
                tv_beans_count.setText("-" + beansDetails.getAmount());
                tv_beans_count.setTextColor(Color.parseColor("#4D4D4D"));
            } else {
                tv_title.setText("取消订单");
                tv_beans_count.setText("+" + beansDetails.getAmount());
                tv_beans_count.setTextColor(Color.parseColor("#FF683B"));
            }
            // The creation time is displayed exactly as the server returned it, with no
            // formatting.
            tv_date.setText(beansDetails.getGmtCreate());
        }
    }
}
