/*
 * Connects SettingActivity's annotated view fields to the views in its layout and disconnects them
 * again. The constructor first lets BaseActivity_ViewBinding bind the base fields, then looks up
 * each of this screen's views by id and stores it on the target. unbind reverses this: it sets the
 * fields back to null and then lets the base class unbind its own.
 */
package com.ixsalix.blindbox.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.base.BaseActivity_ViewBinding;

public class SettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SettingActivity target;

  /**
   * With no source view, the window's decor view is searched, so this form only works once the
   * activity's content has been set.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails with an error naming the field when the id is missing or has
    // the wrong view type, so a layout change shows up at bind time instead of later in onClick.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.rl_logout = Utils.findRequiredViewAsType(source, R.id.rl_logout, "field 'rl_logout'", RelativeLayout.class);
    target.rl_clear_cache = Utils.findRequiredViewAsType(source, R.id.rl_clear_cache, "field 'rl_clear_cache'", RelativeLayout.class);
    target.tv_cache_size = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tv_cache_size'", TextView.class);
    target.rl_agreement = Utils.findRequiredViewAsType(source, R.id.rl_agreement, "field 'rl_agreement'", RelativeLayout.class);
    target.rl_secret = Utils.findRequiredViewAsType(source, R.id.rl_secret, "field 'rl_secret'", RelativeLayout.class);
    target.rl_cancellation = Utils.findRequiredViewAsType(source, R.id.rl_cancellation, "field 'rl_cancellation'", RelativeLayout.class);
    target.rl_update = Utils.findRequiredViewAsType(source, R.id.rl_update, "field 'rl_update'", RelativeLayout.class);
    target.tv_version_name = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tv_version_name'", TextView.class);
    // This view is only shown or hidden, so it is looked up as a plain View with no type check.
    target.v_has_update = Utils.findRequiredView(source, R.id.v_has_update, "field 'v_has_update'");
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second call to unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.rl_logout = null;
    target.rl_clear_cache = null;
    target.tv_cache_size = null;
    target.rl_agreement = null;
    target.rl_secret = null;
    target.rl_cancellation = null;
    target.rl_update = null;
    target.tv_version_name = null;
    target.v_has_update = null;

    // The base class is unbound last, after this screen's own fields have been released.
    super.unbind();
  }
}
