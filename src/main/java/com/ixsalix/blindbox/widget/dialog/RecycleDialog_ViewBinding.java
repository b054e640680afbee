/*
 * Assigns the six views of the recycle dialog layout to a RecycleDialog's fields when
 * ButterKnife.bind is called, and clears them again on unbind.
 */
package com.ixsalix.blindbox.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsalix.blindbox.R;

public class RecycleDialog_ViewBinding implements Unbinder {
  private RecycleDialog target;
  @UiThread
  public RecycleDialog_ViewBinding(RecycleDialog target, View source) {
    this.target = target;
    target.tv_recycle_beans = Utils.findRequiredViewAsType(source, R.id.tv_recycle_beans, "field 'tv_recycle_beans'", TextView.class);
    target.ll_agreement = Utils.findRequiredViewAsType(source, R.id.ll_agreement, "field 'll_agreement'", LinearLayout.class);
    target.iv_agreement = Utils.findRequiredViewAsType(source, R.id.iv_agreement, "field 'iv_agreement'", ImageView.class);
    target.tv_agreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
    target.tv_want_think = Utils.findRequiredViewAsType(source, R.id.tv_want_think, "field 'tv_want_think'", TextView.class);
    target.tv_sure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tv_sure'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared before the fields, so a second unbind throws instead of quietly running
    // again. After unbind the dialog's view fields are null, so its view code must not run any
    // more.
    RecycleDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_recycle_beans = null;
    target.ll_agreement = null;
    target.iv_agreement = null;
    target.tv_agreement = null;
    target.tv_want_think = null;
    target.tv_sure = null;
  }
}
