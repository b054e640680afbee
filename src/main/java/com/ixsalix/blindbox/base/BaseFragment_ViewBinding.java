/*
 * Binds a BaseFragment's status bar view from its layout and clears it again. The constructor
 * looks the view up by id, and unbind nulls the field and drops the target, so a second unbind
 * throws.
 */
package com.ixsalix.blindbox.base;

import android.view.View;

import butterknife.Unbinder;

import com.ixsalix.blindbox.R;

public class BaseFragment_ViewBinding implements Unbinder {
  private BaseFragment target;

  public BaseFragment_ViewBinding(BaseFragment target, View source) {
    this.target = target;

    target.statusBarView = source.findViewById(R.id.status_bar_view);
  }

  @Override
  public void unbind() {
    BaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
  }
}
