/*
 * Looks up the six views of the result screen by id and stores them in the activity's
 * package-visible fields, then clears them on unbind. findRequiredViewAsType needs each id to be
 * present in the layout with the named view type. The base binding is set up before these fields
 * and torn down after them. The target reference is cleared first, so only one unbind is allowed.
 */
package com.ixsalix.blindbox.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.youth.banner.Banner;
import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.base.BaseActivity_ViewBinding;

/**
 * 开箱结果页
 */
public class OpenBoxResultActivity_ViewBinding extends BaseActivity_ViewBinding {

    private OpenBoxResultActivity target;

    public OpenBoxResultActivity_ViewBinding(OpenBoxResultActivity target) {
        // Without an explicit root view, the activity's window decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    public OpenBoxResultActivity_ViewBinding(OpenBoxResultActivity target, View source) {
        super(target, source);
        this.target = target;
        // banner_data must be a Banner from the carousel library in the layout, or this cast check
        // fails.
        target.banner_data = Utils.findRequiredViewAsType(source, R.id.banner_data, "field 'banner_data'",
                Banner.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
        target.tv_open_other_one = Utils.findRequiredViewAsType(source, R.id.tv_open_other_one,
                "field 'tv_open_other_one'", TextView.class);
        target.tv_get_goods_now = Utils.findRequiredViewAsType(source, R.id.tv_get_goods_now,
                "field 'tv_get_goods_now'", TextView.class);
    }

    @Override
    public void unbind() {
        OpenBoxResultActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target before the fields makes a second unbind throw at the null check.
        this.target = null;

        target.banner_data = null;
        target.tv_price = null;
        target.tv_title = null;
        target.iv_bg = null;
        target.tv_open_other_one = null;
        target.tv_get_goods_now = null;

        // The base class unbinds last, mirroring the constructor, where it bound first.
        super.unbind();
    }
}
