/*
 * Shows a paged, pull-to-refresh list of bean detail records whose type comes from the fragment
 * arguments. initData wires the adapter and loads the first page with the loading dialog; the
 * refresh gesture resets the page counter and reloads, and load-more asks for the next page, both
 * without the dialog. Every load goes through loadBeansDetailsData, which bumps currentPageIndex
 * before the request, so the counter names the page last asked for. Page 1 replaces the kept
 * records, later pages append to them, and a failure steps the counter back.
 */
package com.ixsalix.blindbox.mine.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.request.GetRequest;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.base.BaseFragment;
import com.ixsalix.blindbox.mine.adapter.BeansDetailAdapter;
import com.ixsalix.blindbox.net.api.mine.BeansDetailsApi;
import com.ixsalix.blindbox.net.bean.HttpData;
import com.ixsalix.blindbox.utils.XToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class BeansDetailFragment extends BaseFragment {

    @BindView(R.id.srf_refresh)
    SmartRefreshLayout srf_refresh;
    @BindView(R.id.rlv_data)
    RecyclerView rlv_data;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    private BeansDetailAdapter beansDetailAdapter;
    /**
     * Records from every page loaded so far, in page order; the adapter is handed this same list
     * after each success, and it is cleared only when page 1 comes back.
     */
    private List<BeansDetailsApi.BeansDetails> beansDetailsRecords;

    /**
     * Page last requested; 0 means none yet, so the pre-increment in loadBeansDetailsData makes
     * the next request ask for page 1.
     */
    private int currentPageIndex = 0;
    private int type;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_beans_detail;
    }

    @Override
    protected void initData() {
        // Needs arguments set by whoever creates the fragment: Bundle.getInt gives 0 when "type"
        // is absent, and a null getArguments() would throw here.
        type = getArguments().getInt("type");
        initRefreshLayout();
        beansDetailsRecords = new ArrayList<>();
        beansDetailAdapter = new BeansDetailAdapter();
        rlv_data.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        rlv_data.setAdapter(beansDetailAdapter);
        currentPageIndex = 0;
        loadBeansDetailsData(true,type);
    }

    @Override
    protected void initListener() {

        srf_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadBeansDetailsData(false,type);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Example: after pages 1 to 3 the counter is 3; it becomes 0 here, the load raises
                // it to 1, and the success handler clears the list before adding the fresh page.
                currentPageIndex=0;
                loadBeansDetailsData(false,type);
            }
        });

    }

    private void initRefreshLayout() {
        ClassicsFooter classicsFooter = new ClassicsFooter(getActivity());
        classicsFooter.setAccentColor(Color.parseColor("#4D4D4D"));
        srf_refresh.setRefreshFooter(classicsFooter);
        srf_refresh.setEnableRefresh(true);
        srf_refresh.setEnableLoadMore(true);
    }

    private void loadBeansDetailsData(boolean isShowDialog,int type) {
        currentPageIndex++;
        EasyHttp.get(this).api(new BeansDetailsApi().setCurrent(currentPageIndex).setType(type)).request(new OnHttpListener<HttpData<BeansDetailsApi.BeansDetailsRecord>>() {

            @Override
            public void onStart(Call call) {
                if(isShowDialog){
                    getLoadDialog().show();
                }
            }

            @Override
            public void onSucceed(HttpData<BeansDetailsApi.BeansDetailsRecord> result) {
                if(currentPageIndex==1){
                    beansDetailsRecords.clear();
                }
                if(result.getData()!=null&&result.getData().getRecords()!=null){
                    beansDetailsRecords.addAll(result.getData().getRecords());
                }
                beansDetailAdapter.setBeansDetailsList(beansDetailsRecords);
                // Only a load started by a gesture leaves the layout loading or refreshing; the
                // first load from initData matches neither check.
                if(srf_refresh.isLoading()){
                    srf_refresh.finishLoadMore(true);
                }
                if(srf_refresh.isRefreshing()){
                    srf_refresh.finishRefresh(true);
                }
                if(beansDetailsRecords.size()<=0){
                    ll_no_data.setVisibility(View.VISIBLE);
                    rlv_data.setVisibility(View.GONE);
                }else {
                    ll_no_data.setVisibility(View.GONE);
                    rlv_data.setVisibility(View.VISIBLE);
                }

                // An empty page ends paging: after pages 1 and 2 fill the list, an empty page 3
                // turns load-more off. Null data or null records count as more to come.
                if(result.getData()!=null&&result.getData().getRecords()!=null&&result.getData().getRecords().size()<=0){
                    srf_refresh.setNoMoreData(true);
                }else {
                    srf_refresh.setNoMoreData(false);
                }
            }

            @Override
            public void onFail(Exception e) {
                // The failed page was not loaded, so the next load asks for it again.
                currentPageIndex--;
                // A failure during a gesture just closes that gesture as failed; only a load with
                // no gesture running, such as the first one, shows the error as a toast.
                if(srf_refresh.isLoading()||srf_refresh.isRefreshing()) {
                    if (srf_refresh.isLoading()) {
                        srf_refresh.finishLoadMore(false);
                    } else {
                        srf_refresh.finishRefresh(false);
                    }
                    srf_refresh.finishLoadMore(false);
                }else{
                    XToastUtils.toast(e.getMessage());
                }
            }

            @Override
            public void onEnd(Call call) {
                if(isShowDialog){
                    getLoadDialog().dismiss();
                }
            }
        });

    }

    @Override
    public void onClick(View v) {

    }


}
