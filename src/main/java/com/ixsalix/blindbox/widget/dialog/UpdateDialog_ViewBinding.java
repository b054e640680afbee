/*
 * Assigns the six views of the update layout, including the NumberProgressBar, to an
 * UpdateDialog's fields when ButterKnife.bind is called, and releases them on unbind.
 */
package com.ixsalix.blindbox.widget.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vector.update_app.view.NumberProgressBar;
import com.ixsalix.blindbox.R;

public class UpdateDialog_ViewBinding implements Unbinder {
  private UpdateDialog target;
  @UiThread
  public UpdateDialog_ViewBinding(UpdateDialog target, View source) {
    this.target = target;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_update_details = Utils.findRequiredViewAsType(source, R.id.tv_update_details, "field 'tv_update_details'", TextView.class);
    target.tv_update_other_time = Utils.findRequiredViewAsType(source, R.id.tv_update_other_time, "field 'tv_update_other_time'", TextView.class);
    target.tv_update_now = Utils.findRequiredViewAsType(source, R.id.tv_update_now, "field 'tv_update_now'", TextView.class);
    target.ll_action = Utils.findRequiredViewAsType(source, R.id.ll_action, "field 'll_action'", LinearLayout.class);
    target.pb_progress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pb_progress'", NumberProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared before the fields, so a repeated unbind throws. After unbind,
    // change2DownloadStatus and setCurrentProgress would find null views.
    UpdateDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_update_details = null;
    target.tv_update_other_time = null;
    target.tv_update_now = null;
    target.ll_action = null;
    target.pb_progress = null;
  }
}
