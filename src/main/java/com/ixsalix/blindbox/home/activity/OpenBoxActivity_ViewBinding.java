/*
 * Binds the three views of the open-box screen onto the activity's fields, and clears them again
 * on unbind. The constructor lets the base binding run first and then fills this screen's fields.
 * Unbind nulls those fields before handing off to the base class. Unbind works only once: the
 * stored target is cleared, so a second call throws.
 */
package com.ixsalix.blindbox.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.base.BaseActivity_ViewBinding;

/**
 * 开盒界面
 */
public class OpenBoxActivity_ViewBinding extends BaseActivity_ViewBinding {

    private OpenBoxActivity target;

    public OpenBoxActivity_ViewBinding(OpenBoxActivity target) {
        // With no root view given, every lookup searches the activity's whole window decor view.
        this(target, target.getWindow().getDecorView());
    }

    public OpenBoxActivity_ViewBinding(OpenBoxActivity target, View source) {
        super(target, source);
        this.target = target;
        // Each lookup throws if the id is missing or the view is not of the given type. The quoted
        // description names the field in that error.
        target.tv_open_now = Utils.findRequiredViewAsType(source, R.id.tv_open_now, "field 'tv_open_now'",
                TextView.class);
        target.tv_no_open_now = Utils.findRequiredViewAsType(source, R.id.tv_no_open_now, "field 'tv_no_open_now'",
                TextView.class);
        target.iv_box = Utils.findRequiredViewAsType(source, R.id.iv_box, "field 'iv_box'", ImageView.class);
    }

    @Override
    public void unbind() {
        OpenBoxActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is dropped before the fields are cleared, so a repeated unbind fails at
        // the null check above.
        this.target = null;

        target.tv_open_now = null;
        target.tv_no_open_now = null;
        target.iv_box = null;

        super.unbind();
    }
}
