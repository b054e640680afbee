/*
 * Shows the user's box-opening history as a paged vertical list with pull-to-refresh and
 * load-more. initData sets up the list and fetches page 1 behind a loading dialog. The refresh
 * listener resets the page counter and refetches, while load-more fetches the next page. Every
 * fetch goes through loadOpenBoxRecords, whose callbacks share currentPageIndex and the
 * accumulated list to redraw the adapter, toggle the empty view and set the no-more-data flag.
 */
package com.ixsalix.blindbox.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import com.ixsalix.blindbox.base.BaseActivity;
import com.ixsalix.blindbox.mine.adapter.OpenBoxRecordsAdapter;
import com.ixsalix.blindbox.net.api.mine.OpenBoxRecordsApi;
import com.ixsalix.blindbox.net.bean.HttpData;
import com.ixsalix.blindbox.utils.XToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class OpenBoxRecordsActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.rlv_data)
    RecyclerView rlv_data;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srl_refresh;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;

    /**
     * Rows from every page fetched so far; cleared only when page 1 arrives, then passed whole to
     * the adapter.
     */
    private List<OpenBoxRecordsApi.OpenBoxData> openBoxRecords;
    private OpenBoxRecordsAdapter openBoxRecordsAdapter;

    /**
     * Last page requested, 1-based once a request is made; 0 means nothing requested yet, because
     * loadOpenBoxRecords increments before sending.
     */
    private int currentPageIndex = 0;

    /**
     * 界面跳转
     */
    public static void startOpenBoxRecordsActivity(Activity activity) {
        activity.startActivity(new Intent(activity, OpenBoxRecordsActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_open_box_records;
    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(this);
        srl_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            //加载更多
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Swipe-driven loads show no dialog, since the gesture has its own progress
                // indicator.
                loadOpenBoxRecords(false);
            }

            //刷新
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reset to 0 so the increment in loadOpenBoxRecords requests page 1, which also
                // makes onSucceed clear the old rows.
                currentPageIndex = 0;
                loadOpenBoxRecords(false);
            }
        });
    }

    @Override
    protected void initData() {
        initRefreshLayout();
        // The list must exist before the first load, because the success callback adds to it.
        openBoxRecords = new ArrayList<>();
        openBoxRecordsAdapter = new OpenBoxRecordsAdapter(this);
        rlv_data.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rlv_data.setAdapter(openBoxRecordsAdapter);

        currentPageIndex = 0;
        // Only this first load shows the blocking dialog.
        loadOpenBoxRecords(true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    /**
     * 初始化刷新控件
     */
    private void initRefreshLayout() {
        ClassicsFooter footer = new ClassicsFooter(this);
        footer.setAccentColor(Color.parseColor("#4D4D4D"));
        srl_refresh.setRefreshFooter(footer);
        srl_refresh.setEnableRefresh(true);//启用刷新
        srl_refresh.setEnableLoadMore(true);//启用加载
    }

    /**
     * 获取开盒记录
     */
    private void loadOpenBoxRecords(boolean isShowDialog) {
        // The increment comes before the request: after initData the first call sends current=1,
        // and the next load-more sends 2.
        currentPageIndex++;
        EasyHttp.get(this).api(new OpenBoxRecordsApi().setCurrent(currentPageIndex)).request(new OnHttpListener<HttpData<OpenBoxRecordsApi.OpenBoxRecords>>() {
            @Override
            public void onStart(Call call) {
                if (isShowDialog) {
                    getLoadDialog().show();
                }
            }

            @Override
            public void onSucceed(HttpData<OpenBoxRecordsApi.OpenBoxRecords> result) {
                // Page 1 replaces the list instead of appending, so a refresh does not duplicate
                // rows.
                if (currentPageIndex == 1) {
                    openBoxRecords.clear();
                }
                if (result.getData() != null && result.getData().getRecords() != null) {
                    openBoxRecords.addAll(result.getData().getRecords());
                }
                openBoxRecordsAdapter.setOpenBoxDataList(openBoxRecords);
                // Ends whichever gesture started this request; both checks are needed because the
                // same callback serves refresh and load-more.
                if (srl_refresh.isLoading()) {
                    srl_refresh.finishLoadMore(true);
                }
                if (srl_refresh.isRefreshing()) {
                    srl_refresh.finishRefresh(true);
                }
                // The empty view depends on the accumulated total, not on this page: an empty page
                // 3 keeps the earlier rows visible.
                if (openBoxRecords.size() <= 0) {
                    ll_no_data.setVisibility(View.VISIBLE);
                    rlv_data.setVisibility(View.GONE);
                } else {
                    ll_no_data.setVisibility(View.GONE);
                    rlv_data.setVisibility(View.VISIBLE);
                }

                // An empty page marks the end, so the footer stops offering load-more; a null data
                // or records object resets the flag to false.
                if (result.getData() != null && result.getData().getRecords() != null && result.getData().getRecords().size() <= 0) {
                    srl_refresh.setNoMoreData(true);
                } else {
                    srl_refresh.setNoMoreData(false);
                }
            }

            @Override
            public void onFail(Exception e) {
                // The failed page was not loaded, so the next load asks for it again.
                currentPageIndex--;
                // A failed swipe-driven load only ends the gesture as failed and returns without a
                // toast, so the message is shown only for failures outside a gesture, such as the
                // initial load.
                if (srl_refresh.isLoading() || srl_refresh.isRefreshing()) {
                    if (srl_refresh.isLoading()) {
                        srl_refresh.finishLoadMore(false);
                    } else {
                        srl_refresh.finishRefresh(false);
                    }
                    srl_refresh.finishLoadMore(false);
                    return;
                }
                XToastUtils.toast(e.getMessage());
            }

            @Override
            public void onEnd(Call call) {
                // Pairs with onStart so the dialog is dismissed after both success and failure.
                if (isShowDialog) {
                    getLoadDialog().dismiss();
                }
            }
        });
    }
}
