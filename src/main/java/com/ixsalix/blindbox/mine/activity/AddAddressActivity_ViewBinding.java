/*
 * Binds each view field of AddAddressActivity to its layout view by id, after the base-class
 * binding has run, and clears those fields again on unbind.
 */
package com.ixsalix.blindbox.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.base.BaseActivity_ViewBinding;

public class AddAddressActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AddAddressActivity target;

  public AddAddressActivity_ViewBinding(AddAddressActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public AddAddressActivity_ViewBinding(AddAddressActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given type. The quoted
    // field name appears in that error.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.et_consignee = Utils.findRequiredViewAsType(source, R.id.et_consignee, "field 'et_consignee'", EditText.class);
    target.et_mobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'et_mobile'", EditText.class);
    target.tv_region_select = Utils.findRequiredViewAsType(source, R.id.tv_region_select, "field 'tv_region_select'", TextView.class);
    target.et_address_detailed = Utils.findRequiredViewAsType(source, R.id.et_address_detailed, "field 'et_address_detailed'", EditText.class);
    target.ll_location = Utils.findRequiredViewAsType(source, R.id.ll_location, "field 'll_location'", LinearLayout.class);
    target.s_set_default = Utils.findRequiredViewAsType(source, R.id.s_set_default, "field 's_set_default'", Switch.class);
    target.tv_save = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
  }

  @Override
  public void unbind() {
    AddAddressActivity target = this.target;
    // A second unbind call throws, because target is nulled on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.et_consignee = null;
    target.et_mobile = null;
    target.tv_region_select = null;
    target.et_address_detailed = null;
    target.ll_location = null;
    target.s_set_default = null;
    target.tv_save = null;

    // Base-class fields are released after this class's own fields.
    super.unbind();
  }
}
