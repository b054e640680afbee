/*
 * Connects BringPrizeActivity's annotated view fields to the views in a layout. The constructor
 * finds each view by id under a root view, checks its type and assigns it to the matching field,
 * and unbind sets those fields back to null. The base class is constructed first and unbound last,
 * so its own bindings wrap these.
 */
package com.ixsalix.blindbox.depository.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.base.BaseActivity_ViewBinding;

public class BringPrizeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BringPrizeActivity target;

  public BringPrizeActivity_ViewBinding(BringPrizeActivity target) {
    // When no root is given, the activity window's decor view is searched, which holds the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  public BringPrizeActivity_ViewBinding(BringPrizeActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and the quoted field
    // name appears in the message.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.ll_has_address = Utils.findRequiredViewAsType(source, R.id.ll_has_address, "field 'll_has_address'", LinearLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.rl_no_address = Utils.findRequiredViewAsType(source, R.id.rl_no_address, "field 'rl_no_address'", RelativeLayout.class);
    target.rlv_data = Utils.findRequiredViewAsType(source, R.id.rlv_data, "field 'rlv_data'", RecyclerView.class);
    target.tv_bring_sure = Utils.findRequiredViewAsType(source, R.id.tv_bring_sure, "field 'tv_bring_sure'", TextView.class);
  }

  @Override
  public void unbind() {
    BringPrizeActivity target = this.target;
    // The target reference is cleared on the first call, so a second unbind throws instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.ll_has_address = null;
    target.tv_name = null;
    target.tv_mobile = null;
    target.tv_address = null;
    target.rl_no_address = null;
    target.rlv_data = null;
    target.tv_bring_sure = null;

    super.unbind();
  }
}
