/*
 * Assigns RecycleFinishActivity's five bound view fields from a root view by id, with type checks,
 * and clears them again in unbind before the base class unbinds its own.
 */
package com.ixsalix.blindbox.depository.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.base.BaseActivity_ViewBinding;

public class RecycleFinishActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RecycleFinishActivity target;

  public RecycleFinishActivity_ViewBinding(RecycleFinishActivity target) {
    // The activity window's decor view serves as the root when none is given.
    this(target, target.getWindow().getDecorView());
  }

  public RecycleFinishActivity_ViewBinding(RecycleFinishActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing id or a mismatched view type throws, with the quoted field name in the message.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_recycle_beans = Utils.findRequiredViewAsType(source, R.id.tv_recycle_beans, "field 'tv_recycle_beans'", TextView.class);
    target.tv_now_beans_total = Utils.findRequiredViewAsType(source, R.id.tv_now_beans_total, "field 'tv_now_beans_total'", TextView.class);
    target.tv_back_home = Utils.findRequiredViewAsType(source, R.id.tv_back_home, "field 'tv_back_home'", TextView.class);
    target.tv_go_depository = Utils.findRequiredViewAsType(source, R.id.tv_go_depository, "field 'tv_go_depository'", TextView.class);
  }

  @Override
  public void unbind() {
    RecycleFinishActivity target = this.target;
    // A repeated unbind throws because the target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_recycle_beans = null;
    target.tv_now_beans_total = null;
    target.tv_back_home = null;
    target.tv_go_depository = null;

    super.unbind();
  }
}
