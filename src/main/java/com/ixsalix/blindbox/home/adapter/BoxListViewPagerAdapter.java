/*
 * Pages the home box lists without tab titles: it uses the fragments-only constructor, so every
 * getPageTitle call returns null.
 */
package com.ixsalix.blindbox.home.adapter;

import androidx.fragment.app.FragmentManager;

import com.ixsalix.blindbox.base.BaseFragment;
import com.ixsalix.blindbox.depository.adapter.ViewPagerAdapter;

import java.util.ArrayList;

/**
 * 首页盲盒列表ViewPager适配器
 */
public class BoxListViewPagerAdapter extends ViewPagerAdapter {

    public BoxListViewPagerAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments) {
        super(fm, fragments);
    }
}
