/*
 * Lists the user's saved addresses in a RecyclerView and passes row actions to one registered
 * OnItemClickListener. setAddressDataList replaces the list and redraws it. Each bind fills in the
 * text, shows the default-address label when the type is 0, and attaches edit, delete and
 * whole-row click handlers that pass that row's address to the listener. No listener is required;
 * with none set, taps do nothing.
 */
package com.ixsalix.blindbox.mine.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.net.api.mine.SearchUserAddressApi;

import java.util.List;

public class MyAddressAdapter extends RecyclerView.Adapter<MyAddressAdapter.MyAddressViewHolder> {

    private List<SearchUserAddressApi.AddressData> addressDataList;

    /**
     * Read at tap time, not when rows are bound, so a listener set after rows appear still
     * receives clicks.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyAddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemMyAddressView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_address, parent, false);
        return new MyAddressViewHolder(itemMyAddressView);
    }

    /**
     * Replaces the whole list and redraws every row. There are no partial updates.
     */
    public void setAddressDataList(List<SearchUserAddressApi.AddressData> addressDataList) {
        this.addressDataList = addressDataList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MyAddressViewHolder holder, int position) {
        holder.bindData(addressDataList.get(position));
    }

    @Override
    public int getItemCount() {
        // Returns zero rows until a list is set, which keeps onBindViewHolder off a null list.
        if (addressDataList != null) {
            return addressDataList.size();
        }
        return 0;
    }

    public class MyAddressViewHolder extends RecyclerView.ViewHolder {
        private View rootView;

        private TextView tv_name;
        private TextView tv_mobile;
        private TextView tv_default_address;
        private TextView tv_address;
        private TextView tv_edit;
        private TextView tv_delete;

        public MyAddressViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            tv_name = rootView.findViewById(R.id.tv_name);
            tv_mobile = rootView.findViewById(R.id.tv_mobile);
            tv_default_address = rootView.findViewById(R.id.tv_default_address);
            tv_address = rootView.findViewById(R.id.tv_address);
            tv_edit = rootView.findViewById(R.id.tv_edit);
            tv_delete = rootView.findViewById(R.id.tv_delete);
        }

        public void bindData(SearchUserAddressApi.AddressData data) {
            tv_name.setText(data.getName());
            tv_mobile.setText(data.getPhone());
            tv_address.setText(data.getAddress());

            // Only type 0 shows the default label. Both branches set the visibility, so recycled
            // rows do not keep a label that belonged to another address.
            if (data.getType() == 0) {
                tv_default_address.setVisibility(View.VISIBLE);
            } else {
                tv_default_address.setVisibility(View.GONE);
            }

            // Handlers are created on every bind so that each captures the address currently shown
            // in this holder, not the one it showed before recycling.
            tv_edit.setOnClickListener(view -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onEditClick(data);
                }
            });

            tv_delete.setOnClickListener(view -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onDeleteClick(data);
                }
            });

            // A tap anywhere else on the row reports onItemClick. The edit and delete views have
            // their own handlers for their own actions.
            rootView.setOnClickListener(view -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(data);
                }
            });

        }
    }

    /**
     * Implemented by the screen that hosts the list. Each method receives the address for the row
     * that was tapped.
     */
    public interface OnItemClickListener {
        void onEditClick(SearchUserAddressApi.AddressData data);

        void onDeleteClick(SearchUserAddressApi.AddressData data);

        void onItemClick(SearchUserAddressApi.AddressData data);
    }

}
