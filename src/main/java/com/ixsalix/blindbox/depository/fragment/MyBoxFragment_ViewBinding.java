/*
 * Butter Knife binding for MyBoxFragment. The constructor looks up each bound view in source by id
 * and stores it in the matching fragment field, and unbind clears those fields before handing over
 * to the base binding.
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

public class MyBoxFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * The fragment whose fields are bound; it becomes null once unbind has run.
     */
    private MyBoxFragment target;

    public MyBoxFragment_ViewBinding(MyBoxFragment target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if the view is absent from source or is of another type.
        target.ll_tips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'll_tips'", LinearLayout.class);
        target.tv_tips_content = Utils.findRequiredViewAsType(source, R.id.tv_tips_content, "field 'tv_tips_content'", RollTextView.class);
        target.ll_open_box_record = Utils.findRequiredViewAsType(source, R.id.ll_open_box_record, "field 'll_open_box_record'", LinearLayout.class);
        target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
        target.tv_open_box = Utils.findRequiredViewAsType(source, R.id.tv_open_box, "field 'tv_open_box'", TextView.class);
        target.rlv_data = Utils.findRequiredViewAsType(source, R.id.rlv_data, "field 'rlv_data'", RecyclerView.class);
        target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MyBoxFragment target = this.target;
        // A second unbind finds target null and throws, so bindings can be cleared only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ll_tips = null;
        target.tv_tips_content = null;
        target.ll_open_box_record = null;
        target.ll_no_data = null;
        target.tv_open_box = null;
        target.rlv_data = null;
        target.srl_refresh = null;

        // The base class's bindings are released after this fragment's own fields.
        super.unbind();
    }
}
