/*
 * Binds MineFragment's annotated view fields to views of the inflated layout by their ids, and
 * releases them again on unbind.
 */
package com.ixsalix.blindbox.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.base.BaseFragment_ViewBinding;
import com.ixsalix.blindbox.widget.AutoNewLineLayout;

public class MineFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Kept only until unbind; null afterwards marks the binding as cleared.
   */
  private MineFragment target;

  public MineFragment_ViewBinding(MineFragment target, View source) {
    // The base bindings run first, so base fields are set before the fragment's own fields.
    super(target, source);

    this.target = target;

    // Each lookup requires the id to exist in source with the given type; the quoted field name
    // goes into the error raised when it does not.
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SmartRefreshLayout.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
    target.iv_vip_status = Utils.findRequiredViewAsType(source, R.id.iv_vip_status, "field 'iv_vip_status'", ImageView.class);
    target.ll_owner_service = Utils.findRequiredViewAsType(source, R.id.ll_owner_service, "field 'll_owner_service'", LinearLayout.class);
    target.tv_my_beans = Utils.findRequiredViewAsType(source, R.id.tv_my_beans, "field 'tv_my_beans'", TextView.class);
    target.tv_beans_details = Utils.findRequiredViewAsType(source, R.id.tv_beans_details, "field 'tv_beans_details'", TextView.class);
    target.ll_order_more = Utils.findRequiredViewAsType(source, R.id.ll_order_more, "field 'll_order_more'", LinearLayout.class);
    target.ll_wait_pay = Utils.findRequiredViewAsType(source, R.id.ll_wait_pay, "field 'll_wait_pay'", LinearLayout.class);
    target.ll_going = Utils.findRequiredViewAsType(source, R.id.ll_going, "field 'll_going'", LinearLayout.class);
    target.ll_finish = Utils.findRequiredViewAsType(source, R.id.ll_finish, "field 'll_finish'", LinearLayout.class);
    target.ll_cancel = Utils.findRequiredViewAsType(source, R.id.ll_cancel, "field 'll_cancel'", LinearLayout.class);
    target.ll_mine_tool = Utils.findRequiredViewAsType(source, R.id.ll_mine_tool, "field 'll_mine_tool'", LinearLayout.class);
    target.mine_tool = Utils.findRequiredViewAsType(source, R.id.mine_tool, "field 'mine_tool'", AutoNewLineLayout.class);
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field lets the view tree be released once the fragment's view is destroyed;
    // code that reads these fields after unbind gets null.
    target.srl_refresh = null;
    target.iv_avatar = null;
    target.tv_username = null;
    target.iv_vip_status = null;
    target.ll_owner_service = null;
    target.tv_my_beans = null;
    target.tv_beans_details = null;
    target.ll_order_more = null;
    target.ll_wait_pay = null;
    target.ll_going = null;
    target.ll_finish = null;
    target.ll_cancel = null;
    target.ll_mine_tool = null;
    target.mine_tool = null;

    // Base unbinding runs last, the reverse of the constructor's order.
    super.unbind();
  }
}
