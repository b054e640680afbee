/*
 * Connects BoxDetailsActivity's view fields to the views in its layout by resource ID, and
 * disconnects them again. The constructor looks up every required view under a root view, checks
 * its type and assigns it to the matching activity field after the base class has bound its own
 * fields. unbind clears those same fields and then lets the base class clear its own. One instance
 * binds one activity once, and a second unbind is rejected.
 */
package com.ixsalix.blindbox.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.base.BaseActivity_ViewBinding;

public class BoxDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
    private BoxDetailsActivity target;

    public BoxDetailsActivity_ViewBinding(BoxDetailsActivity target){
        // Uses the window's decor view as the search root, so any view in the activity's whole
        // layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    public BoxDetailsActivity_ViewBinding(BoxDetailsActivity target, View source){
        super(target, source);
        this.target = target;

        // findRequiredViewAsType fails at once if a view with this ID is missing or is not of the
        // given class, and the quoted field text names the field in that error. For this reason,
        // each ID in the layout must exist with the type declared for the field in
        // BoxDetailsActivity.
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.banner_data = Utils.findRequiredViewAsType(source, R.id.banner_data, "field 'banner_data'", Banner.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.iv_open_box = Utils.findRequiredViewAsType(source, R.id.iv_open_box, "field 'iv_open_box'", ImageView.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);

        target.tv_level_4 = Utils.findRequiredViewAsType(source, R.id.tv_level_4, "field 'tv_level_4'", TextView.class);
        target.tv_level_3 = Utils.findRequiredViewAsType(source, R.id.tv_level_3, "field 'tv_level_3'", TextView.class);
        target.tv_level_2 = Utils.findRequiredViewAsType(source, R.id.tv_level_2, "field 'tv_level_2'", TextView.class);
        target.tv_level_1 = Utils.findRequiredViewAsType(source, R.id.tv_level_1, "field 'tv_level_1'", TextView.class);
        target.rlv_data = Utils.findRequiredViewAsType(source, R.id.rlv_data, "field 'rlv_data'", RecyclerView.class);
        target.srl_refresh=Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SmartRefreshLayout.class);

        target.ll_change_list = Utils.findRequiredViewAsType(source, R.id.ll_change_list, "field 'll_change_list'", LinearLayout.class);
        target.ll_box_1 = Utils.findRequiredViewAsType(source, R.id.ll_box_1, "field 'll_box_1'", LinearLayout.class);
        target.iv_box_1 = Utils.findRequiredViewAsType(source, R.id.iv_box_1, "field 'iv_box_1'", ImageView.class);
        target.tv_box_1 = Utils.findRequiredViewAsType(source, R.id.tv_box_1, "field 'tv_box_1'", TextView.class);

        target.ll_box_2 = Utils.findRequiredViewAsType(source, R.id.ll_box_2, "field 'll_box_2'", LinearLayout.class);
        target.iv_box_2 = Utils.findRequiredViewAsType(source, R.id.iv_box_2, "field 'iv_box_2'", ImageView.class);
        target.tv_box_2 = Utils.findRequiredViewAsType(source, R.id.tv_box_2, "field 'tv_box_2'", TextView.class);

        target.ll_box_3 = Utils.findRequiredViewAsType(source, R.id.ll_box_3, "field 'll_box_3'", LinearLayout.class);
        target.iv_box_3 = Utils.findRequiredViewAsType(source, R.id.iv_box_3, "field 'iv_box_3'", ImageView.class);
        target.tv_box_3 = Utils.findRequiredViewAsType(source, R.id.tv_box_3, "field 'tv_box_3'", TextView.class);

        target.ll_box_4 = Utils.findRequiredViewAsType(source, R.id.ll_box_4, "field 'll_box_4'", LinearLayout.class);
        target.iv_box_4 = Utils.findRequiredViewAsType(source, R.id.iv_box_4, "field 'iv_box_4'", ImageView.class);
        target.tv_box_4 = Utils.findRequiredViewAsType(source, R.id.tv_box_4, "field 'tv_box_4'", TextView.class);

        target.iv_change_next = Utils.findRequiredViewAsType(source, R.id.iv_change_next, "field 'iv_change_next'", ImageView.class);
    }

    /**
     * Fields are cleared in the same groups as they were bound, so the activity no longer holds
     * references to its views after unbinding.
     */
    @Override
    public void unbind(){
        BoxDetailsActivity target = this.target;
        // Nulling target right after the check makes a second unbind throw instead of clearing
        // fields twice.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target=null;

        target.iv_back = null;
        target.tv_title = null;
        target.banner_data = null;
        target.tv_name = null;
        target.iv_open_box = null;
        target.tv_price = null;

        target.tv_level_4 = null;
        target.tv_level_3 = null;
        target.tv_level_2 = null;
        target.tv_level_1 = null;

        target.rlv_data = null;
        target.srl_refresh = null;

        target.ll_change_list = null;
        target.ll_box_1 = null;
        target.iv_box_1 = null;
        target.tv_box_1 = null;

        target.ll_box_2 = null;
        target.iv_box_2 = null;
        target.tv_box_2 = null;

        target.ll_box_3 = null;
        target.iv_box_3 = null;
        target.tv_box_3 = null;

        target.ll_box_4 = null;
        target.iv_box_4 = null;
        target.tv_box_4 = null;

        target.iv_change_next = null;

        // The base bindings are cleared last, after this class has released its own fields.
        super.unbind();
    }
}
