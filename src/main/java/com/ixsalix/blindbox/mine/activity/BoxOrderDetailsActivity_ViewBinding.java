/*
 * Binds the 25 view fields of BoxOrderDetailsActivity to their layout views by id, on top of the
 * base-class binding, and releases them again on unbind. Every field that loadIntoView and onClick
 * use is assigned here. A view removed from the layout therefore makes construction fail instead
 * of leaving a null field.
 */
package com.ixsalix.blindbox.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.base.BaseActivity_ViewBinding;

public class BoxOrderDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held so that unbind knows which activity to clear; it is null once unbind has run.
   */
  private BoxOrderDetailsActivity target;

  public BoxOrderDetailsActivity_ViewBinding(BoxOrderDetailsActivity target) {
    // Searches from the window's decor view, which holds the whole activity layout, so the views
    // can only be found once that layout is set.
    this(target, target.getWindow().getDecorView());
  }

  public BoxOrderDetailsActivity_ViewBinding(BoxOrderDetailsActivity target, View source) {
    // The base binding runs before any field here is assigned.
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class.
    // The quoted name identifies the field in that error.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_per_price = Utils.findRequiredViewAsType(source, R.id.tv_per_price, "field 'tv_per_price'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.tv_goods_count = Utils.findRequiredViewAsType(source, R.id.tv_goods_count, "field 'tv_goods_count'", TextView.class);
    target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
    target.tv_list_name = Utils.findRequiredViewAsType(source, R.id.tv_list_name, "field 'tv_list_name'", TextView.class);
    target.tv_list_count = Utils.findRequiredViewAsType(source, R.id.tv_list_count, "field 'tv_list_count'", TextView.class);
    target.tv_list_order_num = Utils.findRequiredViewAsType(source, R.id.tv_list_order_num, "field 'tv_list_order_num'", TextView.class);
    target.tv_list_order_create_date = Utils.findRequiredViewAsType(source, R.id.tv_list_order_create_date, "field 'tv_list_order_create_date'", TextView.class);
    // The two finish-tag rows and the two action rows bound here are the containers whose
    // visibility loadIntoView switches.
    target.ll_finish_tag = Utils.findRequiredViewAsType(source, R.id.ll_finish_tag, "field 'll_finish_tag'", LinearLayout.class);
    target.tv_list_order_pay_date = Utils.findRequiredViewAsType(source, R.id.tv_list_order_pay_date, "field 'tv_list_order_pay_date'", TextView.class);
    target.tv_list_order_pay_type = Utils.findRequiredViewAsType(source, R.id.tv_list_order_pay_type, "field 'tv_list_order_pay_type'", TextView.class);
    target.ll_finish_tag_2 = Utils.findRequiredViewAsType(source, R.id.ll_finish_tag_2, "field 'll_finish_tag_2'", LinearLayout.class);
    target.tv_list_total_price = Utils.findRequiredViewAsType(source, R.id.tv_list_total_price, "field 'tv_list_total_price'", TextView.class);
    target.tv_list_beans_price = Utils.findRequiredViewAsType(source, R.id.tv_list_beans_price, "field 'tv_list_beans_price'", TextView.class);
    target.tv_list_coupon_price = Utils.findRequiredViewAsType(source, R.id.tv_list_coupon_price, "field 'tv_list_coupon_price'", TextView.class);
    target.tv_pay_trust_price = Utils.findRequiredViewAsType(source, R.id.tv_pay_trust_price, "field 'tv_pay_trust_price'", TextView.class);
    target.ll_cancel_pay_action = Utils.findRequiredViewAsType(source, R.id.ll_cancel_pay_action, "field 'll_cancel_pay_action'", LinearLayout.class);
    target.tv_cancel_order = Utils.findRequiredViewAsType(source, R.id.tv_cancel_order, "field 'tv_cancel_order'", TextView.class);
    target.tv_pay_now = Utils.findRequiredViewAsType(source, R.id.tv_pay_now, "field 'tv_pay_now'", TextView.class);
    target.ll_delete_buy_new_action = Utils.findRequiredViewAsType(source, R.id.ll_delete_buy_new_action, "field 'll_delete_buy_new_action'", LinearLayout.class);
    target.tv_buy_new = Utils.findRequiredViewAsType(source, R.id.tv_buy_new, "field 'tv_buy_new'", TextView.class);
  }

  @Override
  public void unbind() {
    BoxOrderDetailsActivity target = this.target;
    // Guards against a second unbind, which would otherwise run on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call hits the guard above.
    this.target = null;

    // Nulling each view reference means the activity no longer holds its views after unbind.
    target.iv_back = null;
    target.tv_status = null;
    target.iv_icon = null;
    target.tv_name = null;
    target.tv_per_price = null;
    target.tv_count = null;
    target.tv_goods_count = null;
    target.tv_total_price = null;
    target.tv_list_name = null;
    target.tv_list_count = null;
    target.tv_list_order_num = null;
    target.tv_list_order_create_date = null;
    target.ll_finish_tag = null;
    target.tv_list_order_pay_date = null;
    target.tv_list_order_pay_type = null;
    target.ll_finish_tag_2 = null;
    target.tv_list_total_price = null;
    target.tv_list_beans_price = null;
    target.tv_list_coupon_price = null;
    target.tv_pay_trust_price = null;
    target.ll_cancel_pay_action = null;
    target.tv_cancel_order = null;
    target.tv_pay_now = null;
    target.ll_delete_buy_new_action = null;
    target.tv_buy_new = null;

    // The base class releases its own bindings last.
    super.unbind();
  }
}
