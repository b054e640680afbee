/*
 * Shows a paged, pull-to-refresh list of prize records fetched from the server. initData builds
 * the list and adapter and requests the first page with a loading dialog. After that, pull-down
 * resets the page counter and reloads, and pull-up asks for the next page, both without the
 * dialog. Every request goes through loadRecyclePrizeRecords, which advances the shared
 * currentPageIndex before sending it. The success callback either replaces the list on page 1 or
 * appends to it, hands the whole list to the adapter, and updates the empty view and the
 * no-more-data flag.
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
import com.ixsalix.blindbox.mine.adapter.RecyclePrizeRecordsAdapter;
import com.ixsalix.blindbox.net.api.mine.RecyclePrizeRecordsApi;
import com.ixsalix.blindbox.net.bean.HttpData;
import com.ixsalix.blindbox.utils.XToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 奖品回收记录。
 */
public class RecyclingRecordsActivity extends BaseActivity {

    /**
     * Assigned by RecyclingRecordsActivity_ViewBinding from these ids, which must exist in
     * activity_recycling_records.
     */
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srl_refresh;
    @BindView(R.id.rlv_data)
    RecyclerView rlv_data;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;

    /**
     * Records accumulated across all loaded pages. The adapter is handed this same list after
     * every successful response.
     */
    private List<RecyclePrizeRecordsApi.RecyclePrizeData> recyclePrizeDataList;
    private RecyclePrizeRecordsAdapter recyclePrizeRecordsAdapter;

    /**
     * Page number of the last request sent, where 0 means none yet. Because the load increments it
     * before use, the first request asks for page 1.
     */
    private int currentPageIndex = 0;

    /**
     * Starts this screen from the given activity with no extras.
     */
    public static void startRecyclingRecordsActivity(Activity activity){
        Intent intent = new Intent(activity,RecyclingRecordsActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recycling_records;
    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(this);
        srl_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load more keeps the counter, so the next request is the following page; after
                // page 1 the counter becomes 2.
                loadRecyclePrizeRecords(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reset to 0 so the increment inside the load yields page 1, which makes onSucceed
                // clear the old rows before adding fresh ones.
                currentPageIndex = 0;
                loadRecyclePrizeRecords(false);
            }
        });
    }

    @Override
    protected void initData() {
        initRefreshLayout();
        recyclePrizeDataList = new ArrayList<>();
        recyclePrizeRecordsAdapter = new RecyclePrizeRecordsAdapter(this);
        rlv_data.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        rlv_data.setAdapter(recyclePrizeRecordsAdapter);
        currentPageIndex = 0;
        // Only this first load passes true, so only it shows the loading dialog; pull gestures
        // show the refresh layout's own indicators instead.
        loadRecyclePrizeRecords(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Sets a ClassicsFooter with a dark grey accent as the load-more footer, and turns on both
     * pull-down refresh and pull-up load more.
     */
    private void initRefreshLayout() {
        ClassicsFooter classicsFooter = new ClassicsFooter(this);
        classicsFooter.setAccentColor(Color.parseColor("#4D4D4D"));
        srl_refresh.setRefreshFooter(classicsFooter);
        srl_refresh.setEnableRefresh(true);
        srl_refresh.setEnableLoadMore(true);
    }

    private void loadRecyclePrizeRecords(boolean isShowDialog) {
        // Incremented before sending, so the counter always holds the page just requested, and
        // onSucceed compares it with 1 to decide whether to clear.
        currentPageIndex++;
        // Requests page currentPageIndex together with a fixed status argument of 7.
        EasyHttp.get(this)
                .api(new RecyclePrizeRecordsApi()
                        .setCurrent(currentPageIndex)
                        .setStatus(7))
                .request(new OnHttpListener<HttpData<RecyclePrizeRecordsApi.RecyclePrizeRecords>>() {
                    @Override
                    public void onStart(Call call) {
                        if(isShowDialog){
                            getLoadDialog().show();
                        }
                    }

                    @Override
                    public void onSucceed(HttpData<RecyclePrizeRecordsApi.RecyclePrizeRecords> result) {
                        // Page 1 replaces the list, and any later page appends to it.
                        if(currentPageIndex ==1){
                            recyclePrizeDataList.clear();
                        }
                        // A missing data body or record list adds nothing, but the adapter is
                        // still refreshed and the gestures are still finished.
                        if(result.getData()!=null && result.getData().getRecords()!=null){
                            recyclePrizeDataList.addAll(result.getData().getRecords());
                        }
                        recyclePrizeRecordsAdapter.setRecyclePrizeDataList(recyclePrizeDataList);
                        // Only the gesture actually in progress is finished; during the initial
                        // dialog load neither state is active.
                        if(srl_refresh.isLoading()){
                            srl_refresh.finishLoadMore(true);
                        }
                        if(srl_refresh.isRefreshing()){
                            srl_refresh.finishRefresh(true);
                        }
                        // Visibility depends on the total accumulated list, so an empty later page
                        // keeps the existing rows shown.
                        if(recyclePrizeDataList.size()<=0){
                            ll_no_data.setVisibility(View.VISIBLE);
                            rlv_data.setVisibility(View.GONE);
                        }else{
                            ll_no_data.setVisibility(View.GONE);
                            rlv_data.setVisibility(View.VISIBLE);
                        }
                        // Only an explicitly empty record list sets no-more-data; a null body or
                        // null list leaves load more enabled. For example, pages of 10, 10 and
                        // then 0 records show 20 rows and stop further pulls.
                        if((result.getData()!=null
                                && result.getData().getRecords()!=null
                                && result.getData().getRecords().size()<=0)){
                            // 已经没有数据了，在这里调用这个方法之后，上拉就不会再有动作了
                            srl_refresh.setNoMoreData(true);
                        }else{
                            // 还可以拉取数据
                            srl_refresh.setNoMoreData(false);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // The failed page was not loaded, so the next load asks for it again.
                        currentPageIndex--;
                        // 如果当前是上拉或下啦刷新状态，关闭刷新，否则提示错误
                        if(srl_refresh.isLoading()|| srl_refresh.isRefreshing()){
                            if(srl_refresh.isLoading()){
                                srl_refresh.finishLoadMore(false);
                            }else{
                                srl_refresh.finishRefresh(false);
                            }
                            srl_refresh.finishLoadMore(false);
                        }else{
                            // The toast appears only for a failure outside a gesture, which is the
                            // initial load started with the dialog.
                            XToastUtils.toast(e.getMessage());
                        }
                    }

                    @Override
                    public void onEnd(Call call) {
                        // Paired with onStart through the same captured flag, so only a dialog
                        // that was shown gets dismissed.
                        if(isShowDialog){
                            getLoadDialog().dismiss();
                        }
                    }
                });
    }
}
