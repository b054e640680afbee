/*
 * Connects a LogisticsDetailsDialog to the views of its inflated layout and later disconnects
 * them. The constructor looks up seven ids in source and stores each view in the field of target
 * with the matching name. unbind nulls those same fields and the held target, and may run only
 * once per binder.
 */
package com.ixsalix.blindbox.widget.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsalix.blindbox.R;

public class LogisticsDetailsDialog_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null afterwards marks this binder as used up.
     */
    private LogisticsDetailsDialog target;

    @UiThread
    public LogisticsDetailsDialog_ViewBinding(LogisticsDetailsDialog target, View source) {
        this.target = target;

        // Each lookup throws if source lacks the id or holds a view of another type; the quoted
        // text names the field in that error.
        target.tv_type_name = Utils.findRequiredViewAsType(source, R.id.tv_type_name, "field 'tv_type_name'", TextView.class);
        target.tv_type_num = Utils.findRequiredViewAsType(source, R.id.tv_type_num, "field 'tv_type_num'", TextView.class);
        target.tv_call_service = Utils.findRequiredViewAsType(source, R.id.tv_call_service, "field 'tv_call_service'", TextView.class);
        target.rlv_data = Utils.findRequiredViewAsType(source, R.id.rlv_data, "field 'rlv_data'", RecyclerView.class);
        target.v_data = Utils.findRequiredView(source, R.id.v_data, "field 'v_data'");
        target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
        target.v_close = Utils.findRequiredView(source, R.id.v_close, "field 'v_close'");
    }

    @Override
    public void unbind() {
        LogisticsDetailsDialog target = this.target;
        // A second unbind fails here instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_type_name = null;
        target.tv_type_num = null;
        target.tv_call_service = null;
        target.rlv_data = null;
        target.v_data = null;
        target.ll_no_data = null;
        target.v_close = null;
    }
}
