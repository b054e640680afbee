/*
 * Binds the back button, refresh layout, record list and empty-state container of the records
 * screen onto the activity's fields, then nulls them on unbind. The base binding class binds first
 * and is released last.
 */
package com.ixsalix.blindbox.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.base.BaseActivity_ViewBinding;

public class RecyclingRecordsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RecyclingRecordsActivity target;

  public RecyclingRecordsActivity_ViewBinding(RecyclingRecordsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RecyclingRecordsActivity_ViewBinding(RecyclingRecordsActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if its id is missing or its view has a different type.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SmartRefreshLayout.class);
    target.rlv_data = Utils.findRequiredViewAsType(source, R.id.rlv_data, "field 'rlv_data'", RecyclerView.class);
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RecyclingRecordsActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.srl_refresh = null;
    target.rlv_data = null;
    target.ll_no_data = null;

    super.unbind();
  }
}
