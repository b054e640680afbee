/*
 * ButterKnife binding for BeansTipsDialog: the constructor looks up and assigns the close icon,
 * and unbind clears it.
 */
package com.ixsalix.blindbox.widget.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsalix.blindbox.R;

public class BeansTipsDialog_ViewBinding implements Unbinder {
  private BeansTipsDialog target;

  public BeansTipsDialog_ViewBinding(BeansTipsDialog target, View source) {
    this.target = target;

    target.iv_cancel = Utils.findRequiredViewAsType(source, R.id.iv_cancel, "field 'iv_cancel'", ImageView.class);
  }

  @Override
  public void unbind() {
    BeansTipsDialog target = this.target;
    // Because target is cleared on the first call, a second unbind throws instead of silently
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_cancel = null;
  }
}
