/*
 * Shows the home screen: a bean count, a ViewPager of box pages with previous and next arrows, the
 * selected box's price, and buttons that open box details, play rules or an open-box dialog.
 * initData requests the box list; on success the list is kept in boxDataList and one
 * BoxShowFragment per entry is added to fragments in the same order, so a pager index is also a
 * list index. selectedPos tracks the current page and is read by the arrow and button handlers.
 * The bean count is fetched again on every resume and whenever the fragment is shown after being
 * hidden.
 */
package com.ixsalix.blindbox.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.base.BaseFragment;
import com.ixsalix.blindbox.bean.FragmentDataBean;
import com.ixsalix.blindbox.home.activity.BoxDetailsActivity;
import com.ixsalix.blindbox.home.activity.PlaceOrderActivity;
import com.ixsalix.blindbox.home.activity.PlayRulesActivity;
import com.ixsalix.blindbox.home.adapter.BoxListViewPagerAdapter;
import com.ixsalix.blindbox.home.fragment.BoxShowFragment;
import com.ixsalix.blindbox.net.api.home.GetBeansCountApi;
import com.ixsalix.blindbox.net.api.home.GetBoxListApi;
import com.ixsalix.blindbox.net.api.home.GetBoxListApi.BoxData;
import com.ixsalix.blindbox.net.bean.HttpData;
import com.ixsalix.blindbox.utils.XToastUtils;
import com.ixsalix.blindbox.widget.dialog.OpenBoxDialog;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment {

    @BindView(R.id.tv_beans_count)
    TextView tv_beans_count;

    @BindView(R.id.ll_owner_service)
    LinearLayout ll_owner_service;

    @BindView(R.id.ll_play_func)
    LinearLayout ll_play_func;

    @BindView(R.id.vp_content)
    ViewPager vp_content;

    @BindView(R.id.iv_prev)
    ImageView iv_prev;

    @BindView(R.id.iv_next)
    ImageView iv_next;

    @BindView(R.id.ll_more_box)
    LinearLayout ll_more_box;

    @BindView(R.id.iv_open_box)
    ImageView iv_open_box;

    @BindView(R.id.tv_price)
    TextView tv_price;

    /**
     * Filled only in loadBoxListView, with one page per box. Its size is what the click handlers
     * check before they touch boxDataList.
     */
    private ArrayList<BaseFragment> fragments;

    /**
     * Stays null until the box list request succeeds; the click handlers that index it check
     * first that its pages are there.
     */
    private List<BoxData> boxDataList;

    /**
     * 选中的宝箱对象的下标
     */
    private int selectedPos = 0;

    @Override
    protected FragmentDataBean getFragmentDataBean() {
        return new FragmentDataBean(0, "home", "首页", R.drawable.home_selector);
    }

    @Override
    protected void initData() {
        // Created empty here so the size checks in onClick see 0 pages before the list request
        // returns.
        fragments = new ArrayList<>();

        loadBoxList();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Showing a hidden fragment does not trigger onResume, so the count is also refreshed
        // here.
        if (!hidden) {
            loadBeansCount();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        loadBeansCount();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initListener() {
        iv_prev.setOnClickListener(this);
        iv_next.setOnClickListener(this);
        iv_open_box.setOnClickListener(this);
        ll_more_box.setOnClickListener(this);
        ll_play_func.setOnClickListener(this);

        vp_content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The page index doubles as the list index because pages were created in list
                // order. Pages exist only once the list has arrived, so boxDataList is already set
                // when this runs.
                selectedPos = position;
                tv_price.setText(boxDataList.get(selectedPos).getPrice());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_prev:
                // Stops at the first page: with selectedPos at 0 the arrow does nothing.
                if (selectedPos > 0) {
                    vp_content.setCurrentItem(selectedPos - 1);
                }
                break;
            case R.id.iv_next:
                // With no pages, size - 1 is -1, so the arrow does nothing until the list loads.
                // With 3 pages it moves only while selectedPos is 0 or 1.
                if (selectedPos < fragments.size() - 1) {
                    vp_content.setCurrentItem(selectedPos + 1);
                }
                break;
            case R.id.ll_more_box:
                // Like the open button, it waits for the box pages, which are built from the list.
                if (selectedPos < fragments.size()) {
                    BoxDetailsActivity.startBoxDetailActivity(getActivity(), boxDataList.get(selectedPos));
                }
                break;
            case R.id.iv_open_box:
                // As with more box, an empty pager (0 < 0 is false) keeps the dialog from opening
                // before the list is there.
                if (selectedPos < fragments.size()) {
                    showOpenBoxDialog();
                }
                break;
            case R.id.ll_play_func:
                PlayRulesActivity.startPlayRulesActivity(getActivity());
                break;
        }
    }

    /**
     * 获取豆子数量
     */
    private void loadBeansCount() {
        // Fires on every call. On success the returned string goes straight into the count view;
        // on failure only the exception message is toasted and the old count stays.
        EasyHttp.get(this)
                .api(new GetBeansCountApi())
                .request(new OnHttpListener<HttpData<String>>() {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        tv_beans_count.setText(data.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        XToastUtils.toast(e.getMessage());
                    }
                });
    }

    /**
     * 获取盲盒列表数据
     */
    private void loadBoxList() {
        // Called once, from initData. On failure nothing is built, fragments stays empty and the
        // box buttons stay inert.
        EasyHttp.get(this)
                .api(new GetBoxListApi())
                .request(new OnHttpListener<HttpData<List<BoxData>>>() {
                    @Override
                    public void onSucceed(HttpData<List<BoxData>> data) {
                        // Stored before the pages are built, so page selection and the click
                        // handlers can index it by page position.
                        boxDataList = data.getData();
                        loadBoxListView(boxDataList);
                    }

                    @Override
                    public void onFail(Exception e) {
                        XToastUtils.toast(e.getMessage());
                    }
                });
    }

    /**
     * 加载可滑动切换的盲盒列表数据
     *
     * @param boxDataList
     */
    private void loadBoxListView(List<BoxData> boxDataList) {
        //遍历盲盒列表数据对象，创建对应fragment
        for (int i = 0; i < boxDataList.size(); i++) {
            // Each page receives its box as the "data" parcelable argument and reads its content
            // from there.
            BoxShowFragment boxShowFragment = new BoxShowFragment();

            Bundle data = new Bundle();
            data.putParcelable("data", boxDataList.get(i));
            boxShowFragment.setArguments(data);
            fragments.add(boxShowFragment);
        }

        //将盲盒的Fragment添加到ViewPager中
        BoxListViewPagerAdapter boxListViewPagerAdapter = new BoxListViewPagerAdapter(getChildFragmentManager(), fragments);
        vp_content.setAdapter(boxListViewPagerAdapter);

        //初始化价格
        if (!boxDataList.isEmpty()) {
            tv_price.setText(boxDataList.get(0).getPrice());
        }
    }

    /**
     * 显示开箱弹窗
     */
    private void showOpenBoxDialog() {
        // onClick has already checked selectedPos against the page count before this runs.
        BoxData boxData = boxDataList.get(selectedPos);
        OpenBoxDialog openBoxDialog = OpenBoxDialog.init(boxData);
        openBoxDialog.setOnActionClickListener(new OpenBoxDialog.OnActionClickListener() {
            @Override
            public void onOneClick(OpenBoxDialog openBoxDialog, BoxData data) {
                // Each option opens the order screen with the chosen box and a count of 1, 3 or 5,
                // then closes the dialog.
                PlaceOrderActivity.startPlaceOrderActivity(getActivity(), data, 1);
                openBoxDialog.dismiss();

            }

            @Override
            public void onThreeClick(OpenBoxDialog openBoxDialog, BoxData data) {
                PlaceOrderActivity.startPlaceOrderActivity(getActivity(), data, 3);
                openBoxDialog.dismiss();
            }

            @Override
            public void onFiveClick(OpenBoxDialog openBoxDialog, BoxData data) {
                PlaceOrderActivity.startPlaceOrderActivity(getActivity(), data, 5);
                openBoxDialog.dismiss();
            }
        });

        // Shown through the child fragment manager with an empty tag.
        openBoxDialog.show(getChildFragmentManager(), "");
    }
}
