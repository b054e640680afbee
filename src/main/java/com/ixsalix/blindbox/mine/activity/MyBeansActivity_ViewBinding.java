/*
 * Binds MyBeansActivity's five layout views into its fields after BaseActivity_ViewBinding has
 * bound the parent's views. On unbind it clears them before the parent clears its own.
 */
package com.ixsalix.blindbox.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.base.BaseActivity_ViewBinding;

public class MyBeansActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyBeansActivity target;

  public MyBeansActivity_ViewBinding(MyBeansActivity target) {
    // The decor view is the search root, so the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MyBeansActivity_ViewBinding(MyBeansActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing id or a view of another type throws at once and names the field in the message,
    // rather than leaving the field null.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_beans_count = Utils.findRequiredViewAsType(source, R.id.tv_beans_count, "field 'tv_beans_count'", TextView.class);
    target.ll_cant_withdrawal_explain = Utils.findRequiredViewAsType(source, R.id.ll_cant_withdrawal_explain, "field 'll_cant_withdrawal_explain'", LinearLayout.class);
    target.tab_items = Utils.findRequiredViewAsType(source, R.id.tab_items, "field 'tab_items'", TabLayout.class);
    target.vp_list = Utils.findRequiredViewAsType(source, R.id.vp_list, "field 'vp_list'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyBeansActivity target = this.target;
    // target is nulled before the fields, so unbinding twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_beans_count = null;
    target.ll_cant_withdrawal_explain = null;
    target.tab_items = null;
    target.vp_list = null;

    super.unbind();
  }
}
