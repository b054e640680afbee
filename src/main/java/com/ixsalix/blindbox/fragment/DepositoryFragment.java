/*
 * Shows two swipeable pages, a prize list and a box list, in a ViewPager under two text tabs, each
 * with an indicator view beneath it. initData builds the two page fragments in a fixed order,
 * prize at index 0 and box at index 1, and hands them to the adapter. Tab taps, the public
 * changeTab and page swipes all lead to changeTabItem, which restyles both tabs to match an index.
 * The static defaultShowItem remembers the last selected page so that onResume can reopen it.
 */
package com.ixsalix.blindbox.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.base.BaseFragment;
import com.ixsalix.blindbox.bean.FragmentDataBean;
import com.ixsalix.blindbox.depository.adapter.ViewPagerAdapter;
import com.ixsalix.blindbox.depository.fragment.MyBoxFragment;
import com.ixsalix.blindbox.depository.fragment.MyPrizeFragment;

import java.util.ArrayList;

public class DepositoryFragment extends BaseFragment {

    /**
     * Static, so the last page chosen carries over to later instances of this fragment. In this
     * class it is written only by onPageSelected and read in onResume, and it holds an adapter
     * index, 0 or 1.
     */
    public static int defaultShowItem = 0;

    @BindView(R.id.tv_my_prize)
    TextView tv_my_prize;

    @BindView(R.id.v_my_prize)
    View v_my_prize;

    @BindView(R.id.tv_my_box)
    TextView tv_my_box;

    @BindView(R.id.v_my_box)
    View v_my_box;

    @BindView(R.id.vp_content)
    ViewPager vp_content;

    private ArrayList<BaseFragment> fragments;

    @Override
    protected FragmentDataBean getFragmentDataBean() {
        return new FragmentDataBean(1, "depository", "仓库", R.drawable.depository_selector);
    }

    @Override
    protected void initData() {
        // The order of these adds fixes the indices that onClick and changeTabItem rely on: 0 is
        // the prize page and 1 is the box page.
        fragments = new ArrayList<>();
        MyPrizeFragment myPrizeFragment = new MyPrizeFragment();
        fragments.add(myPrizeFragment);

        MyBoxFragment myBoxFragment = new MyBoxFragment();
        fragments.add(myBoxFragment);

        // The child fragment manager is used because the pages are nested inside this fragment.
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), fragments);
        vp_content.setAdapter(viewPagerAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reselects the remembered page on every resume. For example, if the user swiped to index
        // 1 and left, returning opens the box page again.
        vp_content.setCurrentItem(defaultShowItem);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_depository;
    }

    @Override
    protected void initListener() {
        tv_my_prize.setOnClickListener(this);
        tv_my_box.setOnClickListener(this);

        vp_content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Recording the index here covers both swipes and tab taps, because the taps also
                // change the pager's item.
                defaultShowItem = position;
                changeTabItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_my_prize:
                // The tab state is set directly before the pager moves, so the highlight follows
                // the tap at once.
                changeTabItem(0);
                vp_content.setCurrentItem(0);
                break;
            case R.id.tv_my_box:
                changeTabItem(1);
                vp_content.setCurrentItem(1);
                break;
        }
    }

    /**
     * Lets code outside this fragment move the pager and restyle the tabs together. The index is
     * expected to be 0 or 1, as added in initData.
     */
    public void changeTab(int index) {
        changeTabItem(index);
        vp_content.setCurrentItem(index);
    }

    /**
     * 切换tab状态
     *
     * @param position
     */
    private void changeTabItem(int position) {
        //先重置所有的点击状态
        tv_my_prize.setTextColor(Color.parseColor("#4D4D4D"));
        v_my_prize.setVisibility(View.INVISIBLE);
        tv_my_box.setTextColor(Color.parseColor("#4D4D4D"));
        v_my_box.setVisibility(View.INVISIBLE);

        //根据位置对应修改Tab项点击状态
        if (position == 0) {
            tv_my_prize.setTextColor(Color.parseColor("#FF4B4B"));
            v_my_prize.setVisibility(View.VISIBLE);
        } else {
            // Any position other than 0 lands here. For example, 1 highlights the box tab and
            // leaves the prize indicator hidden by the reset above.
            tv_my_box.setTextColor(Color.parseColor("#FF4B4B"));
            v_my_box.setVisibility(View.VISIBLE);
        }
    }

}
