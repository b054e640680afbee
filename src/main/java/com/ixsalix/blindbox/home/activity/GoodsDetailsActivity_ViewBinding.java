/*
 * Connects GoodsDetailsActivity's back button and description image to their views by resource ID
 * after the base class binds its fields, and clears both fields on unbind before the base class
 * clears its own. A second unbind throws, because target is nulled on the first.
 */
package com.ixsalix.blindbox.home.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.base.BaseActivity_ViewBinding;
import com.ixsalix.blindbox.widget.ResizableImageView;

public class GoodsDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {

    private GoodsDetailsActivity target;

    public GoodsDetailsActivity_ViewBinding(GoodsDetailsActivity target){
        this(target, target.getWindow().getDecorView());
    }

    public GoodsDetailsActivity_ViewBinding(GoodsDetailsActivity target, View source){
        super(target, source);
        this.target = target;

        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        // The view with ID iv_desc must be a ResizableImageView, or the lookup fails when the
        // binding is created.
        target.iv_desc = Utils.findRequiredViewAsType(source, R.id.iv_desc, "field 'iv_desc'", ResizableImageView.class);
    }

    @Override
    public void unbind(){
        GoodsDetailsActivity target = this.target;
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target=null;

        target.iv_back = null;
        target.iv_desc = null;

        super.unbind();
    }
}
