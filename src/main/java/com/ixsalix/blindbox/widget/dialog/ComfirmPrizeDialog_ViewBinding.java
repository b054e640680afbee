/*
 * ButterKnife binding for ComfirmPrizeDialog: the constructor assigns the prize image and the
 * confirm button, which must be set before onViewCreated uses them, and unbind nulls both.
 */
package com.ixsalix.blindbox.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsalix.blindbox.R;

public class ComfirmPrizeDialog_ViewBinding implements Unbinder {
  private ComfirmPrizeDialog target;

  public ComfirmPrizeDialog_ViewBinding(ComfirmPrizeDialog target, View source) {
    this.target = target;

    // The lookup fails with the quoted field name if the id is missing or the view type differs.
    target.iv_prize_img = Utils.findRequiredViewAsType(source, R.id.iv_prize_img, "field 'iv_prize_img'", ImageView.class);
    target.tv_sure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tv_sure'", TextView.class);
  }

  @Override
  public void unbind() {
    ComfirmPrizeDialog target = this.target;
    // A repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_prize_img = null;
    target.tv_sure = null;
  }
}
