/*
 * Binds NormalBrowserActivity's back icon, title text and web view on creation and clears them on
 * unbind. The one-argument constructor searches the window's decor view; the two-argument one lets
 * the base class bind first, then looks up each field by id and expected type.
 */
package com.ixsalix.blindbox.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.base.BaseActivity_ViewBinding;

public class NormalBrowserActivity_ViewBinding extends BaseActivity_ViewBinding {
  private NormalBrowserActivity target;

  public NormalBrowserActivity_ViewBinding(NormalBrowserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NormalBrowserActivity_ViewBinding(NormalBrowserActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails, naming the quoted
    // field in the error.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.wv_content = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'wv_content'", WebView.class);
  }

  @Override
  public void unbind() {
    NormalBrowserActivity target = this.target;
    // A second unbind throws, because the first clears the target before nulling fields and
    // calling super.unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.wv_content = null;

    super.unbind();
  }
}
