/*
 * ButterKnife binding for ChangeAddressResultDialog: the constructor assigns the status icon,
 * content text and confirm button before the dialog reads its arguments, and unbind nulls the
 * three fields.
 */
package com.ixsalix.blindbox.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsalix.blindbox.R;

public class ChangeAddressResultDialog_ViewBinding implements Unbinder {
  private ChangeAddressResultDialog target;

  public ChangeAddressResultDialog_ViewBinding(ChangeAddressResultDialog target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the id is missing or of another type.
    target.iv_status = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'iv_status'", ImageView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_sure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tv_sure'", TextView.class);
  }

  @Override
  public void unbind() {
    ChangeAddressResultDialog target = this.target;
    // A repeated unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_status = null;
    target.tv_content = null;
    target.tv_sure = null;
  }
}
