/*
 * Fills the fifteen view fields of the order screen from a root view and clears them again on
 * unbind. The base binding runs before the fields are filled and after they are cleared.
 * PlaceOrderActivity reads these fields in initData, onClick and its network callbacks, so they
 * must be bound before those run. A second unbind throws, because the target reference is cleared
 * first.
 */
package com.ixsalix.blindbox.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.base.BaseActivity_ViewBinding;

public class PlaceOrderActivity_ViewBinding extends BaseActivity_ViewBinding {

    private PlaceOrderActivity target;

    public PlaceOrderActivity_ViewBinding(PlaceOrderActivity target){
        // With no root view given, lookups search the activity's window decor view.
        this(target,target.getWindow().getDecorView());
    }

    public PlaceOrderActivity_ViewBinding(PlaceOrderActivity target, View source){
        super(target,source);
        this.target = target;
        // Each lookup throws if its id is missing or the view has another type. The quoted
        // description names the field in that error. The declared types must match the layout, for
        // example LinearLayout for ll_has_beans and RelativeLayout for rl_use_beans.
        target.iv_back = Utils.findRequiredViewAsType(source,R.id.iv_back,"field 'iv_back'",ImageView.class);
        target.iv_icon = Utils.findRequiredViewAsType(source,R.id.iv_icon,"field 'iv_icon'",ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source,R.id.tv_title,"field 'tv_title'",TextView.class);
        target.tv_per_price = Utils.findRequiredViewAsType(source,R.id.tv_per_price,"field 'tv_per_price'",TextView.class);
        target.tv_count = Utils.findRequiredViewAsType(source,R.id.tv_count,"field 'tv_count'",TextView.class);
        target.tv_no_beans_deduction = Utils.findRequiredViewAsType(source,R.id.tv_no_beans_deduction,"field 'tv_no_beans_deduction'",TextView.class);
        target.ll_has_beans = Utils.findRequiredViewAsType(source,R.id.ll_has_beans,"field 'll_has_beans'",LinearLayout.class);
        target.tv_beans_deduction = Utils.findRequiredViewAsType(source,R.id.tv_beans_deduction,"field 'tv_beans_deduction'",TextView.class);
        target.tv_beans_deduction_price = Utils.findRequiredViewAsType(source,R.id.tv_beans_deduction_price,"field 'tv_beans_deduction_price'",TextView.class);
        target.iv_beans_check = Utils.findRequiredViewAsType(source,R.id.iv_beans_check,"field 'iv_beans_check'",ImageView.class);
        target.rl_use_beans = Utils.findRequiredViewAsType(source,R.id.rl_use_beans,"field 'rl_use_beans'",RelativeLayout.class);
        target.ll_total_price_discard = Utils.findRequiredViewAsType(source,R.id.ll_total_price_discard,"field 'll_total_price_discard'",LinearLayout.class);
        target.tv_total_price_discard = Utils.findRequiredViewAsType(source,R.id.tv_total_price_discard,"field 'tv_total_price_discard'",TextView.class);
        target.tv_total_price = Utils.findRequiredViewAsType(source,R.id.tv_total_price,"field 'tv_total_price'",TextView.class);
        // tv_submit is the last view bound, and its click starts the order request chain in the
        // activity.
        target.tv_submit = Utils.findRequiredViewAsType(source,R.id.tv_submit,"field 'tv_submit'",TextView.class);
    }

    @Override
    public void unbind(){
        PlaceOrderActivity target = this.target;
        // A null target means unbind already ran once, so a repeat call fails here.
        if (target==null)throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // After this point the activity's view fields are null, so any PlaceOrderActivity code
        // that touches them must have run before unbind.
        target.iv_back = null;
        target.iv_icon = null;
        target.tv_title = null;
        target.tv_per_price = null;
        target.tv_count = null;
        target.tv_no_beans_deduction = null;
        target.ll_has_beans = null;
        target.tv_beans_deduction = null;
        target.tv_beans_deduction_price = null;
        target.iv_beans_check = null;
        target.rl_use_beans = null;
        target.ll_total_price_discard = null;
        target.tv_total_price_discard = null;
        target.tv_total_price = null;
        target.tv_submit = null;
        // The base class unbinds last, mirroring the constructor, where it bound first.
        super.unbind();
    }


}
