/*
 * Connects HomeFragment's nine view fields to views in its layout and clears them again. The
 * constructor runs the base binding first, then looks up each id in source and checks its type.
 * unbind drops the target reference, nulls every field, and only then calls the base unbind.
 */
package com.ixsalix.blindbox.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.base.BaseFragment_ViewBinding;

public class HomeFragment_ViewBinding extends BaseFragment_ViewBinding {
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class, naming the
    // quoted field in the message. A layout change that removes or retypes one of these views
    // therefore fails at bind time rather than later in a click handler.
    target.tv_beans_count = Utils.findRequiredViewAsType(source, R.id.tv_beans_count, "field 'tv_beans_count'", TextView.class);
    target.ll_owner_service = Utils.findRequiredViewAsType(source, R.id.ll_owner_service, "field 'll_owner_service'", LinearLayout.class);
    target.ll_play_func = Utils.findRequiredViewAsType(source, R.id.ll_play_func, "field 'll_play_func'", LinearLayout.class);
    target.vp_content = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", ViewPager.class);
    target.iv_prev = Utils.findRequiredViewAsType(source, R.id.iv_prev, "field 'iv_prev'", ImageView.class);
    target.iv_next = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'iv_next'", ImageView.class);
    target.ll_more_box = Utils.findRequiredViewAsType(source, R.id.ll_more_box, "field 'll_more_box'", LinearLayout.class);
    target.iv_open_box = Utils.findRequiredViewAsType(source, R.id.iv_open_box, "field 'iv_open_box'", ImageView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // Guards against a second unbind: the first call nulled target, so this throws rather than
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the fragment object no longer holds references to the views of its
    // torn-down layout.
    target.tv_beans_count = null;
    target.ll_owner_service = null;
    target.ll_play_func = null;
    target.vp_content = null;
    target.iv_prev = null;
    target.iv_next = null;
    target.ll_more_box = null;
    target.iv_open_box = null;
    target.tv_price = null;

    super.unbind();
  }
}
