/*
 * ButterKnife binding for BringPrizeAlertDialog: the constructor assigns the two bring texts and
 * the close icon from the inflated view, and unbind clears all three and drops the dialog
 * reference.
 */
package com.ixsalix.blindbox.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsalix.blindbox.R;

public class BringPrizeAlertDialog_ViewBinding implements Unbinder {
  private BringPrizeAlertDialog target;

  public BringPrizeAlertDialog_ViewBinding(BringPrizeAlertDialog target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is absent or holds another view type.
    target.tv_bring_one = Utils.findRequiredViewAsType(source, R.id.tv_bring_one, "field 'tv_bring_one'", TextView.class);
    target.tv_bring_more = Utils.findRequiredViewAsType(source, R.id.tv_bring_more, "field 'tv_bring_more'", TextView.class);
    target.iv_cancel = Utils.findRequiredViewAsType(source, R.id.iv_cancel, "field 'iv_cancel'", ImageView.class);
  }

  @Override
  public void unbind() {
    BringPrizeAlertDialog target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_bring_one = null;
    target.tv_bring_more = null;
    target.iv_cancel = null;
  }
}
