/*
 * Renders a shipment's tracking events in a RecyclerView. The list is fixed when the adapter is
 * constructed. Each row receives its position along with its data so that the first row can be
 * drawn differently from the rest.
 */
package com.ixsalix.blindbox.mine.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.net.api.mine.CheckLogisticsDetailsApi;

import java.util.List;

public class LogisticsDetailsAdapter extends RecyclerView.Adapter<LogisticsDetailsAdapter.LogisticsDetailsViewHolder> {

    private List<CheckLogisticsDetailsApi.LogisticsItemData> logisticsItemDataList;

    /**
     * There is no setter, so the adapter shows only the list passed here. Changes must be made to
     * this same list, or a new adapter must be created.
     */
    public LogisticsDetailsAdapter(List<CheckLogisticsDetailsApi.LogisticsItemData> logisticsItemDataList) {
        this.logisticsItemDataList = logisticsItemDataList;
    }

    @Override
    public LogisticsDetailsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLogisticsDetailsView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_logistics_details, parent, false);
        return new LogisticsDetailsViewHolder(itemLogisticsDetailsView);
    }

    @Override
    public void onBindViewHolder(LogisticsDetailsViewHolder holder, int position) {
        // The position is passed through because the styling depends only on whether this is the
        // first row, not on the data.
        holder.bindData(logisticsItemDataList.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        if (logisticsItemDataList != null) {
            return logisticsItemDataList.size();
        }
        return 0;
    }

    public class LogisticsDetailsViewHolder extends RecyclerView.ViewHolder {
        private View rootView;

        private View v_circle;
        private TextView tv_type;
        private TextView tv_date;
        private TextView tv_details;

        public LogisticsDetailsViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            v_circle = rootView.findViewById(R.id.v_circle);
            tv_type = rootView.findViewById(R.id.tv_type);
            tv_date = rootView.findViewById(R.id.tv_date);
            tv_details = rootView.findViewById(R.id.tv_details);
        }

        public void bindData(CheckLogisticsDetailsApi.LogisticsItemData logisticsItemData, int position) {
            // Row 0 gets the orange dot and orange type and date text with dark details. Every
            // other row is entirely gray. Both branches set every colour, so a recycled first-row
            // holder loses the highlight when it is bound at any other position.
            if (position == 0) {
                v_circle.setBackgroundResource(R.drawable.circle_orange);
                tv_type.setTextColor(Color.parseColor("#FF683B"));
                tv_date.setTextColor(Color.parseColor("#FF683B"));
                tv_details.setTextColor(Color.parseColor("#333333"));
            } else {
                v_circle.setBackgroundResource(R.drawable.circle_gray);
                tv_type.setTextColor(Color.parseColor("#999999"));
                tv_date.setTextColor(Color.parseColor("#999999"));
                tv_details.setTextColor(Color.parseColor("#999999"));
            }
            // The status, time and description are displayed as received, without any mapping or
            // formatting.
            tv_type.setText(logisticsItemData.getStatus());
            tv_date.setText(logisticsItemData.getTime());
            tv_details.setText(logisticsItemData.getContext());
        }
    }

}
