/*
 * Shows the user's prizes as a paged list loaded from GetPrizeApi and lets each prize be picked up
 * or recycled. Paging runs through currentPageIndex: onResume and pull-to-refresh reset it to 0 so
 * that page 1 replaces prizeRecords, load-more asks for the next page, and a failure steps it
 * back. The pick action goes through checkWaitBringPrize, which for type-1 prizes fetches the list
 * from CheckWaitBringPrizeApi and opens BringPrizeActivity with one or several prizes. The recycle
 * action first asks CheckRecycleBeansCountApi for a coin range and shows it in a RecycleDialog.
 * Only when the user confirms does it post RecyclePrize2BeansApi and open RecycleFinishActivity.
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
import com.ixsalix.blindbox.base.BaseFragment;
import com.ixsalix.blindbox.depository.activity.BringPrizeActivity;
import com.ixsalix.blindbox.depository.activity.RecycleFinishActivity;
import com.ixsalix.blindbox.depository.adapter.MyPrizeAdapter;
import com.ixsalix.blindbox.fragment.DepositoryFragment;
import com.ixsalix.blindbox.mine.activity.RecyclingRecordsActivity;
import com.ixsalix.blindbox.net.api.depository.CheckRecycleBeansCountApi;
import com.ixsalix.blindbox.net.api.depository.CheckWaitBringPrizeApi;
import com.ixsalix.blindbox.net.api.depository.GetPrizeApi;
import com.ixsalix.blindbox.net.api.depository.RecyclePrize2BeansApi;
import com.ixsalix.blindbox.net.bean.HttpData;
import com.ixsalix.blindbox.net.bean.PrizeData;
import com.ixsalix.blindbox.utils.XToastUtils;
import com.ixsalix.blindbox.widget.RollTextView;
import com.ixsalix.blindbox.widget.dialog.BringPrizeAlertDialog;
import com.ixsalix.blindbox.widget.dialog.RecycleDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 我的奖品
 */
public class MyPrizeFragment extends BaseFragment {
    @BindView(R.id.tv_tips_content)
    RollTextView tv_tips_content;
    @BindView(R.id.ll_recycle_prize_record)
    LinearLayout ll_recycle_prize_record;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    @BindView(R.id.tv_open_box)
    TextView tv_open_box;
    @BindView(R.id.rlv_data)
    RecyclerView rlv_data;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srl_refresh;

    private MyPrizeAdapter myPrizeAdapter;
    /**
     * Accumulated across pages and passed as a whole to the adapter after every successful load.
     */
    private List<PrizeData> prizeRecords;
    /**
     * Last page number requested; 0 means the next load fetches page 1 and clears prizeRecords on
     * success.
     */
    private int currentPageIndex = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_prize;
    }

    @Override
    protected void initData() {
        initRefreshLayout();
        prizeRecords = new ArrayList<>();
        myPrizeAdapter = new MyPrizeAdapter(getActivity());
        rlv_data.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        rlv_data.setAdapter(myPrizeAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to this fragment reloads from page 1 with the loading dialog, so the list
        // is fetched again after coming back from the pick-up or recycle screens.
        currentPageIndex = 0;
        loadPrizeData(true);
    }

    @Override
    protected void initListener() {
        tv_open_box.setOnClickListener(this);
        ll_recycle_prize_record.setOnClickListener(this);
        srl_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The counter is not reset, so this requests the page after the last one, and no
                // loading dialog is shown.
                loadPrizeData(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 0 makes the refresh fetch page 1 and replace the list.
                currentPageIndex = 0;
                loadPrizeData(false);
            }
        });
        // Both item actions start a request before any screen opens: picking checks the prizes
        // returned by CheckWaitBringPrizeApi, and recycling asks for the coin range first.
        myPrizeAdapter.setOnItemClickListener(new MyPrizeAdapter.OnItemClickListener() {
            @Override
            public void pickGoods(PrizeData prizeData) {
                checkWaitBringPrize(prizeData);
            }

            @Override
            public void recycleGoods(PrizeData prizeData) {
                checkRecycleBeansCount(prizeData);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Requires the parent fragment to be a DepositoryFragment and switches it to tab index
            // 1.
            case R.id.tv_open_box:
                ((DepositoryFragment) getParentFragment()).changeTab(1);
                break;
            case R.id.ll_recycle_prize_record:
                RecyclingRecordsActivity.startRecyclingRecordsActivity(getActivity());
                break;
        }
    }

    /**
     * Classic footer tinted #4D4D4D, with both refresh and load-more enabled.
     */
    private void initRefreshLayout() {
        ClassicsFooter classicsFooter = new ClassicsFooter(getActivity());
        classicsFooter.setAccentColor(Color.parseColor("#4D4D4D"));
        srl_refresh.setRefreshFooter(classicsFooter);
        srl_refresh.setEnableRefresh(true);
        srl_refresh.setEnableLoadMore(true);
    }

    private void loadPrizeData(boolean showDialog) {
        // Incremented before the request: after a reset 0 becomes 1, and a load-more after page 2
        // asks for page 3.
        currentPageIndex += 1;
        // Only prizes with status 8 are listed; a failed request steps the counter back.
        EasyHttp.get(this).api(new GetPrizeApi().setCurrent(currentPageIndex).setStatus(8)).request(new OnHttpListener<HttpData<GetPrizeApi.PrizeRecord>>() {
            @Override
            public void onStart(Call call) {
                if (showDialog) {
                    getLoadDialog().show();
                }
            }

            @Override
            public void onSucceed(HttpData<GetPrizeApi.PrizeRecord> result) {
                // Page 1 replaces the list and later pages append: 8 records on page 1 and then 8
                // on page 2 leave 16 items.
                if (currentPageIndex == 1) {
                    prizeRecords.clear();
                }
                // A null body or record list adds nothing, but the adapter, gesture state and
                // empty view are still updated.
                if (result.getData() != null && result.getData().getRecords() != null) {
                    prizeRecords.addAll(result.getData().getRecords());
                }
                myPrizeAdapter.setPrizeRecords(prizeRecords);
                if (srl_refresh.isLoading()) {
                    srl_refresh.finishLoadMore(true);
                }
                if (srl_refresh.isRefreshing()) {
                    srl_refresh.finishRefresh(true);
                }
                // The empty view follows the whole accumulated list, not only this page.
                if (prizeRecords.size() <= 0) {
                    ll_no_data.setVisibility(View.VISIBLE);
                    rlv_data.setVisibility(View.GONE);
                } else {
                    ll_no_data.setVisibility(View.GONE);
                    rlv_data.setVisibility(View.VISIBLE);
                }
                // Only an explicitly empty page turns on no-more-data; anything else turns it off,
                // so a later successful refresh reopens load-more.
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
                // Gesture-driven failures show only as the gesture ending in a failed state. The
                // onResume load has no gesture, so it shows the exception message instead.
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
                // Dismisses only when onStart showed the dialog.
                if (showDialog) {
                    getLoadDialog().dismiss();
                }
            }
        });
    }

    /**
     * 查询回收所得元宝数
     */
    private void checkRecycleBeansCount(PrizeData prizeData) {
        // Asks for the coin range that recycling this prize would give, keyed by the prize's id;
        // the loading dialog covers the request.
        EasyHttp.get(this).api(new CheckRecycleBeansCountApi().setId(prizeData.getId())).request(new OnHttpListener<HttpData<CheckRecycleBeansCountApi.CheckRecycleBeansData>>() {
            @Override
            public void onStart(Call call) {
                getLoadDialog().show();
            }

            @Override
            public void onSucceed(HttpData<CheckRecycleBeansCountApi.CheckRecycleBeansData> result) {
                // Shows the range as text: a minimum of 10 and a maximum of 30 become "10 ~ 30".
                RecycleDialog recycleDialog = RecycleDialog.init(result.getData().getMinCoin() + " ~ " + result.getData().getMaxCoin());
                // Nothing is recycled until the user confirms; the dialog itself is passed on so
                // recyclePrize can close it after success.
                recycleDialog.setOnSureClickListener(new RecycleDialog.OnSureClickListener() {
                    @Override
                    public void onSure(RecycleDialog dialog) {
                        recyclePrize(dialog, prizeData);
                    }
                });
                recycleDialog.show(getActivity().getSupportFragmentManager(), "");
            }

            @Override
            public void onFail(Exception e) {
                // On failure no RecycleDialog opens; the loading dialog is still dismissed in
                // onEnd.
                XToastUtils.toast(e.getMessage());
            }

            @Override
            public void onEnd(Call call) {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 回收成元宝
     */
    private void recyclePrize(RecycleDialog dialog, PrizeData prizeData) {
        // Posts the prize's id as the box goods order id.
        EasyHttp.post(this).api(new RecyclePrize2BeansApi().setBoxGoodsOrderId(prizeData.getId())).request(new OnHttpListener<HttpData<String>>() {
            @Override
            public void onStart(Call call) {
                getLoadDialog().show();
            }

            @Override
            public void onSucceed(HttpData<String> result) {
                // Closed only on success; on failure the RecycleDialog stays open and only a toast
                // appears.
                dialog.dismiss();
                // Passes the response's data string on to RecycleFinishActivity.
                RecycleFinishActivity.startRecycleFinishActivity(getActivity(), result.getData());
            }

            @Override
            public void onFail(Exception e) {
                XToastUtils.toast(e.getMessage());
            }

            @Override
            public void onEnd(Call call) {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 领取等待领取的奖品
     */
    private void checkWaitBringPrize(PrizeData prizeData) {
        // Only prizes with box goods type 1 start a request; tapping pick-up on any other type
        // does nothing here.
        if (prizeData.getBoxGoodsType() == 1) {
            // Fetches the whole list from CheckWaitBringPrizeApi; the request carries nothing from
            // the tapped prize.
            EasyHttp.get(this).api(CheckWaitBringPrizeApi.class).request(new OnHttpListener<HttpData<ArrayList<PrizeData>>>() {
                @Override
                public void onStart(Call call) {
                    getLoadDialog().show();
                }

                @Override
                public void onSucceed(HttpData<ArrayList<PrizeData>> result) {
                    // Three or more returned prizes bring up a choice between this prize and all
                    // of them, while fewer go straight to pick-up with the tapped prize alone. For
                    // example, 2 returned means a one-item list and 4 means the dialog.
                    if (result.getData().size() >= 3) {
                        BringPrizeAlertDialog bringPrizeAlertDialog = BringPrizeAlertDialog.init();
                        bringPrizeAlertDialog.setOnBringClickListener(new BringPrizeAlertDialog.OnBringClickListener() {
                            @Override
                            public void onBringOnce(BringPrizeAlertDialog dialog) {
                                // Wraps just the tapped prize in a one-item list.
                                ArrayList<PrizeData> oncePrizeData = new ArrayList<>();
                                oncePrizeData.add(prizeData);
                                BringPrizeActivity.startBringPrizeActivity(getActivity(), oncePrizeData);
                                dialog.dismiss();
                            }

                            @Override
                            public void onBringMore(BringPrizeAlertDialog dialog) {
                                // Passes the full list the server returned.
                                BringPrizeActivity.startBringPrizeActivity(getActivity(), result.getData());
                                dialog.dismiss();
                            }
                        });
                        bringPrizeAlertDialog.show(getActivity().getSupportFragmentManager(), "");
                    } else {
                        ArrayList<PrizeData> prizeDataList = new ArrayList<>();
                        prizeDataList.add(prizeData);
                        BringPrizeActivity.startBringPrizeActivity(getActivity(), prizeDataList);
                    }
                }

                @Override
                public void onFail(Exception e) {
                    XToastUtils.toast(e.getMessage());
                }

                @Override
                public void onEnd(Call call) {
                    // Runs after success or failure, closing the loading dialog opened in onStart.
                    getLoadDialog().dismiss();
                }
            });
        }
    }
}
