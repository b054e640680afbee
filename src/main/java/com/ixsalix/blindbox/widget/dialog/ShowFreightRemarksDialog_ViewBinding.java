/*
 * Assigns the content text and confirm button of the freight remarks layout to a
 * ShowFreightRemarksDialog, and sets both fields back to null on unbind.
 */
package com.ixsalix.blindbox.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsalix.blindbox.R;

public class ShowFreightRemarksDialog_ViewBinding implements Unbinder {
  private ShowFreightRemarksDialog target;
  @UiThread
  public ShowFreightRemarksDialog_ViewBinding(ShowFreightRemarksDialog target, View source) {
    this.target = target;
    // Both ids are required. A missing view, or one that is not a TextView, makes construction
    // throw.
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_sure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tv_sure'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowFreightRemarksDialog target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_content = null;
    target.tv_sure = null;
  }
}
