/*
 * Binds the fragment's refresh layout, record list and empty-state view from the inflated view by
 * id, and clears those fields on unbind before the base class clears its own.
 */
package com.ixsalix.blindbox.mine.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.base.BaseFragment_ViewBinding;

public class BeansDetailFragment_ViewBinding extends BaseFragment_ViewBinding {
  private BeansDetailFragment target;

  public BeansDetailFragment_ViewBinding(BeansDetailFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view is not of the
    // given class.
    target.srf_refresh = Utils.findRequiredViewAsType(source, R.id.srf_refresh, "field 'srf_refresh'", SmartRefreshLayout.class);
    target.rlv_data = Utils.findRequiredViewAsType(source, R.id.rlv_data, "field 'rlv_data'", RecyclerView.class);
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BeansDetailFragment target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srf_refresh = null;
    target.rlv_data = null;
    target.ll_no_data = null;

    super.unbind();
  }
}
