/*
 * Pages the coin detail lists with tab labels, passing titles and fragments straight through; each
 * title labels the fragment at the same position.
 */
package com.ixsalix.blindbox.mine.adapter;

import androidx.fragment.app.FragmentManager;

import com.ixsalix.blindbox.base.BaseFragment;
import com.ixsalix.blindbox.depository.adapter.ViewPagerAdapter;

import java.util.ArrayList;

/**
 * 我的鲸币明细ViewPager适配器（带Tab标题）
 */
public class MyBeansViewPagerAdapter extends ViewPagerAdapter {

    public MyBeansViewPagerAdapter(FragmentManager fm, ArrayList<String> titles, ArrayList<BaseFragment> fragments) {
        super(fm, titles, fragments);
    }
}
