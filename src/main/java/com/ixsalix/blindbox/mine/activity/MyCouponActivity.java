/*
 * Shows the user's coupons in two tabs, usable and not usable, each backed by its own fragment
 * class. initData pairs titles and fragments by index, passes them to CouponViewPagerAdapter and
 * ties the TabLayout to the pager. The back arrow, registered in initListener, closes the screen
 * through onClick.
 */
package com.ixsalix.blindbox.mine.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.base.BaseActivity;
import com.ixsalix.blindbox.base.BaseFragment;
import com.ixsalix.blindbox.mine.adapter.CouponViewPagerAdapter;
import com.ixsalix.blindbox.mine.fragment.CouponCanUseFragment;
import com.ixsalix.blindbox.mine.fragment.CouponCantUseFragment;

import java.util.ArrayList;

public class MyCouponActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.tab_items)
    TabLayout tab_items;

    @BindView(R.id.vp_list)
    ViewPager vp_list;

    private ArrayList<String> titles;
    private ArrayList<BaseFragment> fragments;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_coupon;
    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        titles = new ArrayList<>();
        fragments = new ArrayList<>();

        // Title order must match the fragment order below: index 0 is CouponCanUseFragment and
        // index 1 is CouponCantUseFragment.
        titles.add("可用");
        titles.add("不可用");

        fragments.add(new CouponCanUseFragment());
        fragments.add(new CouponCantUseFragment());

        CouponViewPagerAdapter adapter = new CouponViewPagerAdapter(getSupportFragmentManager() ,titles, fragments);
        vp_list.setAdapter(adapter);
        tab_items.setupWithViewPager(vp_list);
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is registered with this listener, so any other id falls through to
        // the empty default.
        switch (v.getId())
        {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }
}
