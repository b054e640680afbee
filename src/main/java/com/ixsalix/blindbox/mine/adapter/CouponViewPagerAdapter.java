/*
 * Pages the coupon lists with tab labels, passing titles and fragments straight through; the title
 * at each position labels the fragment at the same position.
 */
package com.ixsalix.blindbox.mine.adapter;

import androidx.fragment.app.FragmentManager;

import com.ixsalix.blindbox.base.BaseFragment;
import com.ixsalix.blindbox.depository.adapter.ViewPagerAdapter;

import java.util.ArrayList;

/**
 * 优惠券ViewPager适配器（带Tab标题）
 */
public class CouponViewPagerAdapter extends ViewPagerAdapter {

    public CouponViewPagerAdapter(FragmentManager fm, ArrayList<String> titles, ArrayList<BaseFragment> fragments) {
        super(fm, titles, fragments);
    }
}
