/*
 * Looks up every view the order detail layout needs inside a root view, stores each in the
 * matching field of the activity, and nulls all those fields again on unbind. The base binding
 * class gets the same target and source first, so its own fields are bound before these and
 * released after them. The views form groups: a back button and status header, a three-step
 * progress row of icons, texts and connector lines, the address block, the goods summary, order
 * numbers and times, and three rows of action buttons. One binding object serves one bind and
 * unbind cycle, and a second unbind throws.
 */
package com.ixsalix.blindbox.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.base.BaseActivity_ViewBinding;

public class PrizeOrderDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity whose fields are filled in. It is kept so unbind clears the same instance, and it is
   * set to null afterwards to mark this binding as used up.
   */
  private PrizeOrderDetailsActivity target;

  /**
   * Binds against the window's decor view, so lookups search the whole activity content. The
   * layout must already be on the window when this runs, or the required lookups throw.
   */
  public PrizeOrderDetailsActivity_ViewBinding(PrizeOrderDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any given root view. Java requires the super call to come first, so the base
   * class's views are bound before any of the lookups below.
   */
  public PrizeOrderDetailsActivity_ViewBinding(PrizeOrderDetailsActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup is required. ButterKnife throws IllegalStateException, naming the quoted field,
    // when the id is missing from source or when the view found cannot be cast to the given class.
    // The layout ids and view types must therefore stay in step with these lines.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_open_box_time = Utils.findRequiredViewAsType(source, R.id.tv_open_box_time, "field 'tv_open_box_time'", TextView.class);
    target.ll_see_logistics = Utils.findRequiredViewAsType(source, R.id.ll_see_logistics, "field 'll_see_logistics'", LinearLayout.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.ll_icon_show_detail = Utils.findRequiredViewAsType(source, R.id.ll_icon_show_detail, "field 'll_icon_show_detail'", LinearLayout.class);
    target.iv_wait_send = Utils.findRequiredViewAsType(source, R.id.iv_wait_send, "field 'iv_wait_send'", ImageView.class);
    target.tv_wait_send = Utils.findRequiredViewAsType(source, R.id.tv_wait_send, "field 'tv_wait_send'", TextView.class);
    // The two connector lines are fetched untyped as plain View, so any view class in the layout
    // is accepted for these ids.
    target.v_first_line = Utils.findRequiredView(source, R.id.v_first_line, "field 'v_first_line'");
    target.iv_first_line = Utils.findRequiredViewAsType(source, R.id.iv_first_line, "field 'iv_first_line'", ImageView.class);
    target.iv_in_car = Utils.findRequiredViewAsType(source, R.id.iv_in_car, "field 'iv_in_car'", ImageView.class);
    target.tv_in_car = Utils.findRequiredViewAsType(source, R.id.tv_in_car, "field 'tv_in_car'", TextView.class);
    target.v_second_line = Utils.findRequiredView(source, R.id.v_second_line, "field 'v_second_line'");
    target.iv_second_line = Utils.findRequiredViewAsType(source, R.id.iv_second_line, "field 'iv_second_line'", ImageView.class);
    target.iv_finish = Utils.findRequiredViewAsType(source, R.id.iv_finish, "field 'iv_finish'", ImageView.class);
    target.tv_finish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tv_finish'", TextView.class);
    // Address group: container, name, phone, full address and change icon, all searched in the
    // same source as every other id.
    target.ll_address = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'll_address'", LinearLayout.class);
    target.tv_addres_name = Utils.findRequiredViewAsType(source, R.id.tv_addres_name, "field 'tv_addres_name'", TextView.class);
    target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.iv_change = Utils.findRequiredViewAsType(source, R.id.iv_change, "field 'iv_change'", ImageView.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_per_price = Utils.findRequiredViewAsType(source, R.id.tv_per_price, "field 'tv_per_price'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.tv_goods_count = Utils.findRequiredViewAsType(source, R.id.tv_goods_count, "field 'tv_goods_count'", TextView.class);
    target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
    target.tv_order_num = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tv_order_num'", TextView.class);
    target.tv_create_order_time = Utils.findRequiredViewAsType(source, R.id.tv_create_order_time, "field 'tv_create_order_time'", TextView.class);
    // This must be a RelativeLayout in the layout; any other container type makes this lookup
    // throw.
    target.rl_payed = Utils.findRequiredViewAsType(source, R.id.rl_payed, "field 'rl_payed'", RelativeLayout.class);
    target.tv_pay_time = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tv_pay_time'", TextView.class);
    target.tv_freight_price = Utils.findRequiredViewAsType(source, R.id.tv_freight_price, "field 'tv_freight_price'", TextView.class);
    target.tv_remarks = Utils.findRequiredViewAsType(source, R.id.tv_remarks, "field 'tv_remarks'", TextView.class);
    // Three action rows follow. Each row's container and its buttons are bound as separate fields.
    target.ll_changeaddr_alert_action = Utils.findRequiredViewAsType(source, R.id.ll_changeaddr_alert_action, "field 'll_changeaddr_alert_action'", LinearLayout.class);
    target.tv_change_addr = Utils.findRequiredViewAsType(source, R.id.tv_change_addr, "field 'tv_change_addr'", TextView.class);
    target.tv_alert = Utils.findRequiredViewAsType(source, R.id.tv_alert, "field 'tv_alert'", TextView.class);
    target.ll_cancel_pay_action = Utils.findRequiredViewAsType(source, R.id.ll_cancel_pay_action, "field 'll_cancel_pay_action'", LinearLayout.class);
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    target.tv_pay_now = Utils.findRequiredViewAsType(source, R.id.tv_pay_now, "field 'tv_pay_now'", TextView.class);
    target.ll_sure_action = Utils.findRequiredViewAsType(source, R.id.ll_sure_action, "field 'll_sure_action'", LinearLayout.class);
    // This is a separate id from ll_see_logistics bound near the top, and both must exist in the
    // layout.
    target.tv_see_logistics = Utils.findRequiredViewAsType(source, R.id.tv_see_logistics, "field 'tv_see_logistics'", TextView.class);
    target.tv_sure_received = Utils.findRequiredViewAsType(source, R.id.tv_sure_received, "field 'tv_sure_received'", TextView.class);
  }

  /**
   * Drops every bound view reference from the activity, then lets the base class release its own.
   */
  @Override
  public void unbind() {
    PrizeOrderDetailsActivity target = this.target;
    // Guards against a second call: after the first unbind this.target is null, so a repeat throws
    // instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views, and the local copy is used for the nulling below.
    this.target = null;

    // This list mirrors the constructor. A field added there but not here would keep pointing at
    // its view after unbind.
    target.iv_back = null;
    target.tv_open_box_time = null;
    target.ll_see_logistics = null;
    target.tv_status = null;
    target.ll_icon_show_detail = null;
    target.iv_wait_send = null;
    target.tv_wait_send = null;
    target.v_first_line = null;
    target.iv_first_line = null;
    target.iv_in_car = null;
    target.tv_in_car = null;
    target.v_second_line = null;
    target.iv_second_line = null;
    target.iv_finish = null;
    target.tv_finish = null;
    target.ll_address = null;
    target.tv_addres_name = null;
    target.tv_mobile = null;
    target.tv_address = null;
    target.iv_change = null;
    target.iv_icon = null;
    target.tv_name = null;
    target.tv_per_price = null;
    target.tv_count = null;
    target.tv_goods_count = null;
    target.tv_total_price = null;
    target.tv_order_num = null;
    target.tv_create_order_time = null;
    target.rl_payed = null;
    target.tv_pay_time = null;
    target.tv_freight_price = null;
    target.tv_remarks = null;
    target.ll_changeaddr_alert_action = null;
    target.tv_change_addr = null;
    target.tv_alert = null;
    target.ll_cancel_pay_action = null;
    target.tv_cancel = null;
    target.tv_pay_now = null;
    target.ll_sure_action = null;
    target.tv_see_logistics = null;
    target.tv_sure_received = null;

    // The base class is released last, the reverse of the constructor where it bound first.
    super.unbind();
  }
}
