/*
 * Shows the user's addresses in a RecyclerView with a single selection that the adapter tracks by
 * address id in selectId. Each row compares its id with selectId to choose the check icon. Tapping
 * a row's check icon saves that id and redraws every row, which moves the mark. Callers can set or
 * read the selection through setSelectId and getSelectId.
 */
package com.ixsalix.blindbox.mine.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.net.api.mine.SearchUserAddressApi;

import java.util.List;

public class ChangeAddressAdapter extends RecyclerView.Adapter<ChangeAddressAdapter.ChangeAddressViewHolder> {

    private List<SearchUserAddressApi.AddressData> addressDataList;
    /**
     * Holds the id of the selected address. It is compared against each row's id during binding.
     */
    private String selectId = "";

    public void setAddressDataList(List<SearchUserAddressApi.AddressData> addressDataList) {
        this.addressDataList = addressDataList;
        notifyDataSetChanged();
    }

    /**
     * Does not redraw the list, so rows already on screen update only when they are bound again.
     * Calling this before setAddressDataList avoids stale marks.
     */
    public void setSelectId(String selectId) {
        this.selectId = selectId;
    }

    public String getSelectId() {
        return selectId;
    }

    @Override
    public ChangeAddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemChangeAddressView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_change_address, parent, false);
        return new ChangeAddressViewHolder(itemChangeAddressView);
    }

    @Override
    public void onBindViewHolder(ChangeAddressViewHolder holder, int position) {
        holder.bindData(addressDataList.get(position));
    }

    @Override
    public int getItemCount() {
        // Returns zero until a list is supplied, which keeps the null list from being read.
        if (addressDataList != null) {
            return addressDataList.size();
        }
        return 0;
    }

    public class ChangeAddressViewHolder extends RecyclerView.ViewHolder {
        private View rootView;

        private TextView tv_name;
        private TextView tv_phone;
        private TextView tv_address;
        private ImageView iv_check;

        public ChangeAddressViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            tv_name = rootView.findViewById(R.id.tv_name);
            tv_phone = rootView.findViewById(R.id.tv_phone);
            tv_address = rootView.findViewById(R.id.tv_address);
            iv_check = rootView.findViewById(R.id.iv_check);
        }

        public void bindData(SearchUserAddressApi.AddressData addressData) {
            tv_name.setText(addressData.getName());
            tv_phone.setText(addressData.getPhone());
            tv_address.setText(addressData.getAddress());

            // Both branches set the icon, so a recycled row cannot keep a check mark that belonged
            // to another address.
            if (addressData.getId().equals(selectId)) {
                iv_check.setImageResource(R.drawable.blue_circle_selected);
            } else {
                iv_check.setImageResource(R.drawable.circle_unselect);
            }

            // The listener is set again on every bind so that it captures this row's current
            // address. Redrawing every row then clears the mark from whichever address was
            // selected before.
            iv_check.setOnClickListener(view -> {
                selectId = addressData.getId();
                notifyDataSetChanged();
            });
        }
    }

}
