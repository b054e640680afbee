/*
 * Connects an OpenBoxDialog to its sixteen views and later disconnects them. The constructor looks
 * up each id in source and stores the view in the field of target with the matching name. unbind
 * nulls all sixteen fields and the held target. The dialog's onViewCreated dereferences these
 * fields, so this binding has to be complete before it runs.
 */
package com.ixsalix.blindbox.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsalix.blindbox.R;

public class OpenBoxDialog_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null afterwards marks this binder as used up.
     */
    private OpenBoxDialog target;

    @UiThread
    public OpenBoxDialog_ViewBinding(OpenBoxDialog target, View source) {
        this.target = target;

        // Each lookup throws if source lacks the id or holds a view of another type; the quoted
        // text names the field in that error.
        target.iv_show = Utils.findRequiredViewAsType(source, R.id.iv_show, "field 'iv_show'", ImageView.class);
        target.rl_show_multi = Utils.findRequiredViewAsType(source, R.id.rl_show_multi, "field 'rl_show_multi'", RelativeLayout.class);
        // The layout ids iv_show_1 to iv_show_4 map to fields without the last underscore,
        // iv_show1 to iv_show4.
        target.iv_show1 = Utils.findRequiredViewAsType(source, R.id.iv_show_1, "field 'iv_show1'", ImageView.class);
        target.iv_show2 = Utils.findRequiredViewAsType(source, R.id.iv_show_2, "field 'iv_show2'", ImageView.class);
        target.iv_show3 = Utils.findRequiredViewAsType(source, R.id.iv_show_3, "field 'iv_show3'", ImageView.class);
        target.iv_show4 = Utils.findRequiredViewAsType(source, R.id.iv_show_4, "field 'iv_show4'", ImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.ll_tips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'll_tips'", LinearLayout.class);
        target.iv_toggle = Utils.findRequiredViewAsType(source, R.id.iv_toggle, "field 'iv_toggle'", ImageView.class);
        target.tv_tips_text = Utils.findRequiredViewAsType(source, R.id.tv_tips_text, "field 'tv_tips_text'", TextView.class);
        target.ll_one = Utils.findRequiredViewAsType(source, R.id.ll_one, "field 'll_one'", LinearLayout.class);
        target.tv_price_one = Utils.findRequiredViewAsType(source, R.id.tv_price_one, "field 'tv_price_one'", TextView.class);
        target.ll_three = Utils.findRequiredViewAsType(source, R.id.ll_three, "field 'll_three'", LinearLayout.class);
        target.tv_price_three = Utils.findRequiredViewAsType(source, R.id.tv_price_three, "field 'tv_price_three'", TextView.class);
        target.ll_five = Utils.findRequiredViewAsType(source, R.id.ll_five, "field 'll_five'", LinearLayout.class);
        target.tv_price_five = Utils.findRequiredViewAsType(source, R.id.tv_price_five, "field 'tv_price_five'", TextView.class);
    }

    @Override
    public void unbind() {
        OpenBoxDialog target = this.target;
        // A second unbind fails here instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so this binder can no longer reach the dialog once unbind has started.
        this.target = null;

        // After these lines the dialog's view fields are null, so any later use of them by the
        // dialog throws NullPointerException.
        target.iv_show = null;
        target.rl_show_multi = null;
        target.iv_show1 = null;
        target.iv_show2 = null;
        target.iv_show3 = null;
        target.iv_show4 = null;
        target.tv_name = null;
        target.ll_tips = null;
        target.iv_toggle = null;
        target.tv_tips_text = null;
        target.ll_one = null;
        target.tv_price_one = null;
        target.ll_three = null;
        target.tv_price_three = null;
        target.ll_five = null;
        target.tv_price_five = null;
    }
}
