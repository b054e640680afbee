/*
 * Butter Knife binding for MyPrizeFragment. The constructor finds each required view in source by
 * id, checks its type and assigns it to the fragment's field, and unbind clears them once,
 * throwing if it is called again.
 */
package com.ixsalix.blindbox.depository.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.base.BaseFragment_ViewBinding;
import com.ixsalix.blindbox.widget.RollTextView;

public class MyPrizeFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Null after unbind; a repeated unbind uses this to detect that bindings are already gone.
     */
    private MyPrizeFragment target;

    public MyPrizeFragment_ViewBinding(MyPrizeFragment target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if the view is absent from source or is of a different type.
        target.tv_tips_content = Utils.findRequiredViewAsType(source, R.id.tv_tips_content, "field 'tv_tips_content'", RollTextView.class);
        target.ll_recycle_prize_record = Utils.findRequiredViewAsType(source, R.id.ll_recycle_prize_record, "field 'll_recycle_prize_record'", LinearLayout.class);
        target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
        target.tv_open_box = Utils.findRequiredViewAsType(source, R.id.tv_open_box, "field 'tv_open_box'", TextView.class);
        target.rlv_data = Utils.findRequiredViewAsType(source, R.id.rlv_data, "field 'rlv_data'", RecyclerView.class);
        target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MyPrizeFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so that any later unbind call fails at once.
        this.target = null;

        target.tv_tips_content = null;
        target.ll_recycle_prize_record = null;
        target.ll_no_data = null;
        target.tv_open_box = null;
        target.rlv_data = null;
        target.srl_refresh = null;

        // The base class's bindings are released last.
        super.unbind();
    }
}
