/*
 * Assigns the single confirm button of the send alert layout to a SendAlertDialog and releases it
 * on unbind. The id must exist as a TextView or binding throws.
 */
package com.ixsalix.blindbox.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsalix.blindbox.R;

public class SendAlertDialog_ViewBinding implements Unbinder {
  private SendAlertDialog target;
  @UiThread
  public SendAlertDialog_ViewBinding(SendAlertDialog target, View source) {
    this.target = target;
    target.tv_sure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tv_sure'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendAlertDialog target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_sure = null;
  }
}
