/*
 * Binds BaseActivity's statusBarView by finding status_bar_view in a root view, which is the
 * window's decor view by default. unbind clears the field and throws if it is called a second
 * time.
 */
package com.ixsalix.blindbox.base;

import android.view.View;

import butterknife.Unbinder;

import com.ixsalix.blindbox.R;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  public BaseActivity_ViewBinding(BaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;

    target.statusBarView = source.findViewById(R.id.status_bar_view);
  }

  @Override
  public void unbind() {
    BaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
  }
}
