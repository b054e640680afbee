/*
 * ButterKnife binding for BringFinishDialog: the constructor assigns the two action texts and the
 * close icon from the inflated view, and unbind sets all three back to null.
 */
package com.ixsalix.blindbox.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsalix.blindbox.R;

public class BringFinishDialog_ViewBinding implements Unbinder {
  private BringFinishDialog target;

  public BringFinishDialog_ViewBinding(BringFinishDialog target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is absent or the view is
    // not of the given type.
    target.tv_go_home = Utils.findRequiredViewAsType(source, R.id.tv_go_home, "field 'tv_go_home'", TextView.class);
    target.tv_see_order = Utils.findRequiredViewAsType(source, R.id.tv_see_order, "field 'tv_see_order'", TextView.class);
    target.iv_cancel = Utils.findRequiredViewAsType(source, R.id.iv_cancel, "field 'iv_cancel'", ImageView.class);
  }

  @Override
  public void unbind() {
    BringFinishDialog target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_go_home = null;
    target.tv_see_order = null;
    target.iv_cancel = null;
  }
}
