/*
 * Looks up the four views used by OpenBoxRecordsActivity and stores them in its fields, then nulls
 * them again on unbind. The base binding runs first on construction and last on unbind.
 */
package com.ixsalix.blindbox.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.base.BaseActivity_ViewBinding;

public class OpenBoxRecordsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private OpenBoxRecordsActivity target;

  @UiThread
  public OpenBoxRecordsActivity_ViewBinding(OpenBoxRecordsActivity target) {
    // With no explicit root, lookups start at the window's decor view, so the layout must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenBoxRecordsActivity_ViewBinding(OpenBoxRecordsActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails if the id is missing or the view has another type, and the string names
    // the field in that error.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.rlv_data = Utils.findRequiredViewAsType(source, R.id.rlv_data, "field 'rlv_data'", RecyclerView.class);
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SmartRefreshLayout.class);
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OpenBoxRecordsActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.rlv_data = null;
    target.srl_refresh = null;
    target.ll_no_data = null;

    // Super runs after this class's fields are cleared, the reverse of the constructor's order.
    super.unbind();
  }
}
