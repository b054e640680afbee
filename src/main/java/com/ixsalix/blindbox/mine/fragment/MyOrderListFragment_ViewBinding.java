/*
 * Binds the order list fragment's empty-state layout, pull-to-refresh container and list view from
 * the inflated view, then clears them on unbind. The base binding runs first in the constructor
 * and last in unbind, so the base class's fields are bound before this class's three and released
 * after them.
 */
package com.ixsalix.blindbox.mine.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.base.BaseFragment_ViewBinding;

public class MyOrderListFragment_ViewBinding extends BaseFragment_ViewBinding {
    private MyOrderListFragment target;

    public MyOrderListFragment_ViewBinding(MyOrderListFragment target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view found there is of
        // another type.
        target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
        target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SmartRefreshLayout.class);
        target.rlv_data = Utils.findRequiredViewAsType(source, R.id.rlv_data, "field 'rlv_data'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MyOrderListFragment target = this.target;
        // A second unbind fails here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_no_data = null;
        target.srl_refresh = null;
        target.rlv_data = null;

        super.unbind();
    }
}
