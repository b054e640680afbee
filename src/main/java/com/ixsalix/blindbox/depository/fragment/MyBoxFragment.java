/*
 * Shows the user's boxes as a paged vertical list inside a SmartRefreshLayout, with pages fetched
 * from GetBoxApi. onResume and pull-to-refresh reset currentPageIndex to 0 and load page 1, while
 * load-more asks for the page after the last one requested. Every success hands the whole
 * accumulated boxRecords list to MyBoxAdapter and switches between the list and the empty view.
 * Tapping an item's open action starts OpenBoxActivity for that box, and the two header controls
 * either switch MainActivity's fragment or open the open-box records screen. initListener
 * registers on myBoxAdapter, so it relies on initData having created it.
 */
package com.ixsalix.blindbox.depository.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.activity.MainActivity;
import com.ixsalix.blindbox.base.BaseFragment;
import com.ixsalix.blindbox.depository.adapter.MyBoxAdapter;
import com.ixsalix.blindbox.home.activity.OpenBoxActivity;
import com.ixsalix.blindbox.mine.activity.OpenBoxRecordsActivity;
import com.ixsalix.blindbox.net.api.depository.GetBoxApi;
import com.ixsalix.blindbox.net.bean.HttpData;
import com.ixsalix.blindbox.utils.XToastUtils;
import com.ixsalix.blindbox.widget.RollTextView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 我的盲盒
 */
public class MyBoxFragment extends BaseFragment {
    @BindView(R.id.ll_tips)
    LinearLayout ll_tips;
    @BindView(R.id.tv_tips_content)
    RollTextView tv_tips_content;
    @BindView(R.id.ll_open_box_record)
    LinearLayout ll_open_box_record;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    @BindView(R.id.tv_open_box)
    TextView tv_open_box;
    @BindView(R.id.rlv_data)
    RecyclerView rlv_data;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srl_refresh;

    private MyBoxAdapter myBoxAdapter;
    /**
     * Holds records gathered across pages; the same list instance goes to the adapter after every
     * successful load.
     */
    private List<GetBoxApi.BoxData> boxRecords;
    /**
     * Number of the last page requested; 0 means the next load asks for page 1 and clears
     * boxRecords on success.
     */
    private int currentPageIndex = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_box;
    }

    @Override
    protected void initData() {
        initRefreshLayout();
        boxRecords = new ArrayList<>();
        myBoxAdapter = new MyBoxAdapter(getActivity());
        rlv_data.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        rlv_data.setAdapter(myBoxAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting to 0 makes each return to this fragment reload from page 1 with the loading
        // dialog, replacing whatever was shown before.
        currentPageIndex = 0;
        loadBoxData(true);
    }

    @Override
    protected void initListener() {
        tv_open_box.setOnClickListener(this);
        ll_open_box_record.setOnClickListener(this);
        srl_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Keeps the counter, so this asks for the next page; false skips the loading
                // dialog, leaving the footer as the only progress indicator.
                loadBoxData(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Back to 0 so the refresh fetches page 1 and replaces the list rather than
                // appending to it.
                currentPageIndex = 0;
                loadBoxData(false);
            }
        });
        myBoxAdapter.setOnMyBoxOpenListener(new MyBoxAdapter.OnMyBoxOpenListener() {
            @Override
            public void openBox(GetBoxApi.BoxData boxData) {
                // Hands OpenBoxActivity the box's id together with the data built by
                // createBoxData().
                OpenBoxActivity.startOpenBoxActivity(getActivity(), boxData.getId(), boxData.createBoxData());
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Requires this fragment to be nested in a parent fragment whose activity is
            // MainActivity; the switch goes to that activity's fragment index 0.
            case R.id.tv_open_box:
                ((MainActivity) getParentFragment().getActivity()).switchFragment(0);
                break;
            case R.id.ll_open_box_record:
                OpenBoxRecordsActivity.startOpenBoxRecordsActivity(getActivity());
                break;
        }
    }

    /**
     * Attaches a classic footer tinted #4D4D4D and turns on both pull-to-refresh and load-more.
     */
    private void initRefreshLayout() {
        ClassicsFooter classicsFooter = new ClassicsFooter(getActivity());
        classicsFooter.setAccentColor(Color.parseColor("#4D4D4D"));
        srl_refresh.setRefreshFooter(classicsFooter);
        srl_refresh.setEnableRefresh(true);
        srl_refresh.setEnableLoadMore(true);
    }

    private void loadBoxData(boolean showDialog) {
        // Incremented before the request, so onRefresh and onResume reset to 0 to ask for page 1;
        // a failed request steps it back, and the next load-more asks for that page again.
        currentPageIndex += 1;
        EasyHttp.get(this).api(new GetBoxApi().setCurrent(currentPageIndex)).request(new OnHttpListener<HttpData<GetBoxApi.BoxRecord>>() {
            @Override
            public void onStart(Call call) {
                if (showDialog) {
                    getLoadDialog().show();
                }
            }

            @Override
            public void onSucceed(HttpData<GetBoxApi.BoxRecord> result) {
                // Page 1 replaces the list and later pages append. After onResume, page 1 with 10
                // records gives 10 items; a load-more that returns 10 more on page 2 gives 20.
                if (currentPageIndex == 1) {
                    boxRecords.clear();
                }
                // A null body or record list adds nothing, but the adapter, gesture state and
                // empty view below are still updated.
                if (result.getData() != null && result.getData().getRecords() != null) {
                    boxRecords.addAll(result.getData().getRecords());
                }
                myBoxAdapter.setBoxDataList(boxRecords);
                // Ends whichever gesture started this request; a load started from onResume has
                // neither gesture active.
                if (srl_refresh.isLoading()) {
                    srl_refresh.finishLoadMore(true);
                }
                if (srl_refresh.isRefreshing()) {
                    srl_refresh.finishRefresh(true);
                }
                // The empty view depends on the whole accumulated list, not just this page.
                if (boxRecords.size() <= 0) {
                    ll_no_data.setVisibility(View.VISIBLE);
                    rlv_data.setVisibility(View.GONE);
                } else {
                    ll_no_data.setVisibility(View.GONE);
                    rlv_data.setVisibility(View.VISIBLE);
                }
                // Only an explicitly empty page closes load-more. A null body or record list, or
                // any non-empty page, reopens it, so a refresh that returns data lets load-more
                // work again.
                if (result.getData() != null && result.getData().getRecords() != null
                        && result.getData().getRecords().size() <= 0) {
                    srl_refresh.setNoMoreData(true);
                } else {
                    srl_refresh.setNoMoreData(false);
                }
            }

            @Override
            public void onFail(Exception e) {
                // The failed page was not loaded, so the next load asks for it again.
                currentPageIndex--;
                // Failures from a gesture are reported only by ending it in a failed state; a load
                // started from onResume shows the exception message as a toast instead.
                if (srl_refresh.isLoading() || srl_refresh.isRefreshing()) {
                    if (srl_refresh.isLoading()) {
                        srl_refresh.finishLoadMore(false);
                    } else {
                        srl_refresh.finishRefresh(false);
                    }
                    srl_refresh.finishLoadMore(false);
                } else {
                    XToastUtils.toast(e.getMessage());
                }
            }

            @Override
            public void onEnd(Call call) {
                // Mirrors onStart, so the dialog is dismissed only when it was shown.
                if (showDialog) {
                    getLoadDialog().dismiss();
                }
            }
        });
    }
}
