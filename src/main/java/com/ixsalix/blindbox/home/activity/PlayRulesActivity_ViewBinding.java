/*
 * Binds the back button and the description image of the rules screen, and nulls both on unbind.
 * iv_desc must be a ResizableImageView in the layout, or the typed lookup throws. The base binding
 * is set up before these fields and torn down after them.
 */
package com.ixsalix.blindbox.home.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.base.BaseActivity_ViewBinding;
import com.ixsalix.blindbox.widget.ResizableImageView;

/**
 * 游戏规则详情
 */
public class PlayRulesActivity_ViewBinding extends BaseActivity_ViewBinding {

    private PlayRulesActivity target;

    public PlayRulesActivity_ViewBinding(PlayRulesActivity target) {
        // Without an explicit root view, the window decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    public PlayRulesActivity_ViewBinding(PlayRulesActivity target, View source) {
        super(target, source);
        this.target = target;
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'",
                ImageView.class);
        target.iv_desc = Utils.findRequiredViewAsType(source, R.id.iv_desc, "field 'iv_desc'",
                ResizableImageView.class);
    }

    @Override
    public void unbind() {
        PlayRulesActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first means a repeated unbind throws at the null check above.
        this.target = null;

        target.iv_back = null;
        target.iv_desc = null;

        // The base class unbinds last, after this screen's two fields are cleared.
        super.unbind();
    }
}
