/*
 * Serves a caller-owned list of fragments to a ViewPager by position, with an optional title list
 * read at the same positions; the page count is the size of the fragment list.
 */
package com.ixsalix.blindbox.depository.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixsalix.blindbox.base.BaseFragment;

import java.util.ArrayList;

/**
 * ViewPager的Fragment适配器（可带Tab标题）。
 * 只有当前显示的页面会执行onResume，切换页面时新页面才onResume。
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<String> titles;
    private ArrayList<BaseFragment> fragments;

    public ViewPagerAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments) {
        this(fm, null, fragments);
    }

    public ViewPagerAdapter(FragmentManager fm, ArrayList<String> titles, ArrayList<BaseFragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the held instance for the position; the pager calls this only when it has no
        // fragment yet for that page.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (titles == null) {
            return null;
        }
        // titles must have at least as many entries as fragments, or this throws
        // IndexOutOfBoundsException.
        return titles.get(position);
    }
}
