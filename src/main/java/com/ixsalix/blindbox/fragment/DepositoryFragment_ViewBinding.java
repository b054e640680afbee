/*
 * Connects DepositoryFragment's view fields to views in its inflated layout and later clears them.
 * The constructor lets the base class bind its part first, then looks up each id in source and
 * assigns it. unbind drops the target reference, nulls each field, then lets the base class
 * unbind.
 */
package com.ixsalix.blindbox.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.base.BaseFragment_ViewBinding;

public class DepositoryFragment_ViewBinding extends BaseFragment_ViewBinding {
  private DepositoryFragment target;

  public DepositoryFragment_ViewBinding(DepositoryFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is absent from source. A layout that
    // lacks one of these ids therefore stops binding here.
    target.tv_my_prize = Utils.findRequiredViewAsType(source, R.id.tv_my_prize, "field 'tv_my_prize'", TextView.class);
    target.v_my_prize = Utils.findRequiredView(source, R.id.v_my_prize, "field 'v_my_prize'");
    target.tv_my_box = Utils.findRequiredViewAsType(source, R.id.tv_my_box, "field 'tv_my_box'", TextView.class);
    target.v_my_box = Utils.findRequiredView(source, R.id.v_my_box, "field 'v_my_box'");
    target.vp_content = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", ViewPager.class);
  }

  @Override
  public void unbind() {
    DepositoryFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_my_prize = null;
    target.v_my_prize = null;
    target.tv_my_box = null;
    target.v_my_box = null;
    target.vp_content = null;

    super.unbind();
  }
}
