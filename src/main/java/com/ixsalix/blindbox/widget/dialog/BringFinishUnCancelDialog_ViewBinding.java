/*
 * ButterKnife binding for BringFinishUnCancelDialog: the constructor assigns the two action texts
 * from the inflated view, and unbind nulls them.
 */
package com.ixsalix.blindbox.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsalix.blindbox.R;

public class BringFinishUnCancelDialog_ViewBinding implements Unbinder {
  private BringFinishUnCancelDialog target;

  public BringFinishUnCancelDialog_ViewBinding(BringFinishUnCancelDialog target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup fail with the quoted field name.
    target.tv_go_home = Utils.findRequiredViewAsType(source, R.id.tv_go_home, "field 'tv_go_home'", TextView.class);
    target.tv_see_order = Utils.findRequiredViewAsType(source, R.id.tv_see_order, "field 'tv_see_order'", TextView.class);
  }

  @Override
  public void unbind() {
    BringFinishUnCancelDialog target = this.target;
    // Clearing target makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_go_home = null;
    target.tv_see_order = null;
  }
}
