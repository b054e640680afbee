/*
 * Binds and releases the fragment's seven annotated view fields for ButterKnife. The constructor
 * looks up each id in the inflated layout and casts it to the field's type; a missing id or wrong
 * type fails at bind time, naming the field. unbind nulls the fields again before the base binding
 * releases its own. It may run only once, because the first call clears target.
 */
package com.ixsalix.blindbox.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.base.BaseFragment_ViewBinding;

public class BoxShowFragment_ViewBinding extends BaseFragment_ViewBinding {
  private BoxShowFragment target;

  @UiThread
  public BoxShowFragment_ViewBinding(BoxShowFragment target, View source) {
    // The base binding runs first, so inherited fields are bound before this class's own.
    super(target, source);

    this.target = target;

    target.iv_bottom = Utils.findRequiredViewAsType(source, R.id.iv_bottom, "field 'iv_bottom'", ImageView.class);
    target.iv_show = Utils.findRequiredViewAsType(source, R.id.iv_show, "field 'iv_show'", ImageView.class);
    target.rl_show_multi = Utils.findRequiredViewAsType(source, R.id.rl_show_multi, "field 'rl_show_multi'", RelativeLayout.class);
    target.iv_show1 = Utils.findRequiredViewAsType(source, R.id.iv_show_1, "field 'iv_show1'", ImageView.class);
    target.iv_show2 = Utils.findRequiredViewAsType(source, R.id.iv_show_2, "field 'iv_show2'", ImageView.class);
    target.iv_show3 = Utils.findRequiredViewAsType(source, R.id.iv_show_3, "field 'iv_show3'", ImageView.class);
    target.iv_show4 = Utils.findRequiredViewAsType(source, R.id.iv_show_4, "field 'iv_show4'", ImageView.class);
  }

  @Override
  public void unbind() {
    BoxShowFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call fail the check above.
    this.target = null;

    target.iv_bottom = null;
    target.iv_show = null;
    target.rl_show_multi = null;
    target.iv_show1 = null;
    target.iv_show2 = null;
    target.iv_show3 = null;
    target.iv_show4 = null;

    // The base release comes last, the reverse of the constructor's order.
    super.unbind();
  }
}
