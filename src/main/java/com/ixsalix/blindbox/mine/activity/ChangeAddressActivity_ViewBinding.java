/*
 * Binds ChangeAddressActivity's view fields by id after the base class has done its own binding,
 * and clears them again on unbind. The constructor looks up each view in the given root and casts
 * it to the field's type. unbind nulls each field, and a second unbind call is rejected.
 */
package com.ixsalix.blindbox.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.base.BaseActivity_ViewBinding;

public class ChangeAddressActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ChangeAddressActivity target;

  public ChangeAddressActivity_ViewBinding(ChangeAddressActivity target) {
    // With no explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ChangeAddressActivity_ViewBinding(ChangeAddressActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is missing from the layout or the view
    // is not of the given class. A layout change therefore surfaces here, not later as a null
    // field.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_change_tips = Utils.findRequiredViewAsType(source, R.id.tv_change_tips, "field 'tv_change_tips'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.rlv_data = Utils.findRequiredViewAsType(source, R.id.rlv_data, "field 'rlv_data'", RecyclerView.class);
    target.tv_add_new = Utils.findRequiredViewAsType(source, R.id.tv_add_new, "field 'tv_add_new'", TextView.class);
    target.tv_save = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
  }

  @Override
  public void unbind() {
    ChangeAddressActivity target = this.target;
    // A repeated unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is cleared before the fields, so a failure part-way still marks the
    // binding as released.
    this.target = null;

    target.iv_back = null;
    target.tv_change_tips = null;
    target.tv_name = null;
    target.tv_phone = null;
    target.tv_address = null;
    target.rlv_data = null;
    target.tv_add_new = null;
    target.tv_save = null;

    // The base class unbinds after this class's fields have been cleared.
    super.unbind();
  }
}
