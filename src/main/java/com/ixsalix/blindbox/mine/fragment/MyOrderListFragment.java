/*
 * Shows the user's orders as a paged, pull-to-refresh list, filtered by a status from the fragment
 * arguments and by the search text of the hosting MyOrderActivity, which each cast to it requires
 * as host. The list is reloaded from page 1 on each resume, on search, after a cancel and after a
 * receipt is confirmed. loadOrderList keeps the same counter scheme: a pre-increment to the page
 * asked for, with page 1 replacing the kept records. Row buttons in MyOrderListAdapter call back
 * into this fragment, which opens another screen or dialog, or sends a request with the loading
 * dialog shown from start to end.
 */
package com.ixsalix.blindbox.mine.fragment;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.request.GetRequest;
import com.hjq.http.request.PostRequest;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.activity.BrowserActivity;
import com.ixsalix.blindbox.base.BaseFragment;
import com.ixsalix.blindbox.mine.activity.BoxOrderDetailsActivity;
import com.ixsalix.blindbox.mine.activity.ChangeAddressActivity;
import com.ixsalix.blindbox.mine.activity.MyOrderActivity;
import com.ixsalix.blindbox.mine.activity.PrizeOrderDetailsActivity;
import com.ixsalix.blindbox.mine.adapter.MyOrderListAdapter;
import com.ixsalix.blindbox.net.api.depository.QueryBoxDataApi;
import com.ixsalix.blindbox.net.api.home.GetBoxListApi;
import com.ixsalix.blindbox.net.api.mine.CancelBoxOrderApi;
import com.ixsalix.blindbox.net.api.mine.CancelOrderApi;
import com.ixsalix.blindbox.net.api.mine.CheckLogisticsDetailsApi;
import com.ixsalix.blindbox.net.api.mine.OrderListApi;
import com.ixsalix.blindbox.net.api.mine.ReceiveActionApi;
import com.ixsalix.blindbox.net.api.mine.SendAlertApi;
import com.ixsalix.blindbox.net.bean.HttpData;
import com.ixsalix.blindbox.utils.Constant;
import com.ixsalix.blindbox.utils.XToastUtils;
import com.ixsalix.blindbox.widget.dialog.ComfirmPrizeDialog;
import com.ixsalix.blindbox.widget.dialog.LogisticsDetailsDialog;
import com.ixsalix.blindbox.widget.dialog.SendAlertDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MyOrderListFragment extends BaseFragment {
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srl_refresh;
    @BindView(R.id.rlv_data)
    RecyclerView rlv_data;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    /**
     * Status filter for the request; an argument of 0, or a missing one, is kept as null, and any
     * other value is kept as is.
     */
    private Integer status;
    private int currentPageIndex = 0;
    /**
     * Orders from all loaded pages after the expired-order filter; cleared only when page 1
     * returns, and handed to the adapter after each success.
     */
    private List<OrderListApi.OrderRecord> orderRecords;
    private MyOrderListAdapter myOrderListAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_order_list;
    }

    @Override
    protected void initData() {
        status = getArguments().getInt("status") == 0 ? null : getArguments().getInt("status");
        initRefreshLayout();
        orderRecords = new ArrayList<>();
        myOrderListAdapter = new MyOrderListAdapter(getActivity(),this);
        rlv_data.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rlv_data.setAdapter(myOrderListAdapter);
    }

    /**
     * Reloads page 1 with the dialog every time the fragment resumes, so returning from the pay,
     * details or address screens shows current orders; it relies on initData having built the list
     * and adapter first.
     */
    @Override
    public void onResume() {
        super.onResume();
        currentPageIndex = 0;
        loadOrderList(true,((MyOrderActivity) getActivity()).getSearchText());
    }

    /**
     * 自动刷新
     */
    public void autoRefresh(){
        // Reloads from page 1 with the activity's current search text and shows the dialog. Used
        // after a cancel succeeds and when a row's pay countdown ends, which can happen after the
        // screen is closed; then there is nothing to reload.
        if (!isAdded()) {
            return;
        }
        currentPageIndex=0;
        loadOrderList(true,((MyOrderActivity) getActivity()).getSearchText());
    }

    /**
     * Unlike the other reloads, this takes the search text from the caller instead of asking the
     * activity for it.
     */
    public void searchAction(String searchText) {
        currentPageIndex = 0;
        loadOrderList(true, searchText);
    }

    private void initRefreshLayout() {
        ClassicsFooter classicsFooter = new ClassicsFooter(getActivity());
        classicsFooter.setAccentColor(Color.parseColor("#4D4D4D"));
        srl_refresh.setRefreshFooter(classicsFooter);
        srl_refresh.setEnableRefresh(true);
        srl_refresh.setEnableLoadMore(true);
    }

    @Override
    protected void initListener() {
        srl_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Example: with pages 1 and 2 loaded the counter is 2; reset to 0 here, the load
                // asks for page 1 and the success handler clears the list.
                currentPageIndex = 0;
                Log.e("ZYN","============onRefresh");
                loadOrderList(false,((MyOrderActivity) getActivity()).getSearchText());
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                Log.e("ZYN","============onLoadMore");
                // No reset here: the load raises the counter from the last page to the next one,
                // e.g. from 2 to 3.
                loadOrderList(false,((MyOrderActivity) getActivity()).getSearchText());
            }

        });

        myOrderListAdapter.setOnActionClickListener(new MyOrderListAdapter.OnActionClickListener() {

            @Override
            public void onCancelClick(OrderListApi.OrderRecord orderRecord) {
                cancelOrderAction(orderRecord);
            }

            @Override
            public void onPayNowClick(OrderListApi.OrderRecord orderRecord) {
                // orderSource 1 opens the order-payment page with a BoxData built from the row;
                // any other source opens the freight-payment page. Both pass the row's outTradeNo
                // as a query parameter on the Constant base address.
                if(orderRecord.getOrderSource()==1){
                    GetBoxListApi.BoxData boxData = new GetBoxListApi.BoxData(orderRecord.getId(),orderRecord.getTitle(),orderRecord.getPic(),orderRecord.getGoodsPrice());
                    BrowserActivity.startBrowserActivity(getActivity(), Constant.PAY_ORDER+"?outTradeNo="+orderRecord.getOutTradeNo(),boxData);
                }else {
                    BrowserActivity.startBrowserActivity(getActivity(), Constant.PAY_FREIGHT+"?outTradeNo="+orderRecord.getOutTradeNo());
                }
            }

            @Override
            public void onChangeAddressClick(OrderListApi.OrderRecord orderRecord) {
                changeAddressAction(orderRecord);
            }

            @Override
            public void onAlertSendClick(OrderListApi.OrderRecord orderRecord) {
                alertSendAction(orderRecord);
            }

            @Override
            public void onShowDetailsClick(OrderListApi.OrderRecord orderRecord) {
                showDetailsAction(orderRecord);
            }

            @Override
            public void onSureClick(OrderListApi.OrderRecord orderRecord) {
                // The receipt request is sent only after the user presses Sure in the dialog that
                // shows the order picture; the dialog closes right after the request is started.
                ComfirmPrizeDialog comfirmPrizeDialog = ComfirmPrizeDialog.init(orderRecord.getPic());
                comfirmPrizeDialog.setOnSureClickListener(new ComfirmPrizeDialog.OnSureClickListener() {
                    @Override
                    public void onSureClick(ComfirmPrizeDialog comfirmFragmentDialog) {
                        receiveGoodsAction(orderRecord);
                        comfirmFragmentDialog.dismiss();
                    }
                });
                comfirmPrizeDialog.show(getActivity().getSupportFragmentManager(),"");
            }

            @Override
            public void onSeeClick(OrderListApi.OrderRecord orderRecord) {
                seeLogisticsAction(orderRecord);
            }

        });
    }

    /**
     * isShowDialog is true for the resume, search and action reloads and false for gesture loads,
     * where the refresh layout shows its own indicator.
     */
    private void loadOrderList(boolean isShowDialog, String searchtext) {
        currentPageIndex++;
        EasyHttp.get(this).api(new OrderListApi().setCurrent(currentPageIndex).setStatus(status).setTitle(searchtext)).request(new OnHttpListener<HttpData<OrderListApi.OrderData>>() {

            @Override
            public void onStart(Call call) {
                if (isShowDialog) {
                    getLoadDialog().show();
                }
            }

            @Override
            public void onSucceed(HttpData<OrderListApi.OrderData> result) {

                if (currentPageIndex == 1) {
                    orderRecords.clear();
                }
                // Only a non-empty page adds records; a null or empty page leaves the kept list as
                // it is, which is empty if it was page 1.
                if (result.getData() != null && result.getData().getRecords() != null && result.getData().getRecords().size() > 0) {
                    orderRecords.addAll(result.getData().getRecords());
                }
                //过滤状态为1且已过期的订单
                for (int i = orderRecords.size()-1; i >=0 ; i--) {
                    if(orderRecords.get(i).getStatus()==1&&Long.parseLong(orderRecords.get(i).getExpireTime())<0){
                        orderRecords.remove(i);
                    }
                }
                myOrderListAdapter.setOrderRecords(orderRecords);
                // Only gesture loads leave the layout loading or refreshing, so the dialog-driven
                // loads skip both calls.
                if (srl_refresh.isLoading()) {
                    srl_refresh.finishLoadMore(true);
                }
                if (srl_refresh.isRefreshing()) {
                    srl_refresh.finishRefresh(true);
                }
                if (orderRecords.size() <= 0) {
                    ll_no_data.setVisibility(View.VISIBLE);
                    rlv_data.setVisibility(View.GONE);
                } else {
                    ll_no_data.setVisibility(View.GONE);
                    rlv_data.setVisibility(View.VISIBLE);
                }

                // The end of paging is judged on the raw page before filtering: a page of 3
                // records that were all removed as expired still leaves load-more on, while an
                // empty page turns it off. Null data counts as more to come.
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
                // A failure during a gesture just closes it as failed; any other failure is shown
                // as a toast.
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
                if (isShowDialog) {
                    getLoadDialog().dismiss();
                }
            }
        });

    }

    /**
     * Picks the cancel request by orderSource: 1 cancels by the row's id, and any other source by
     * its boxGoodsOrderId. Failures only toast, and the list is left as it was.
     */
    private void cancelOrderAction(OrderListApi.OrderRecord orderRecord) {
        IRequestApi cancelOrderApi = null;
        if(orderRecord.getOrderSource()==1){//盲盒消费
            cancelOrderApi = new CancelBoxOrderApi().setBoxOrderId(orderRecord.getId());
        }else {//一番赏消费
            cancelOrderApi = new CancelOrderApi().setBoxGoodsOrderId(orderRecord.getBoxGoodsOrderId());
        }
        EasyHttp.post(this).api(cancelOrderApi).request(new OnHttpListener<HttpData<String>>() {
            @Override
            public void onStart(Call call) {
                getLoadDialog().show();
            }

            @Override
            public void onSucceed(HttpData<String> result) {
                // Reloads from page 1 so the cancelled order's new state shows.
                autoRefresh();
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
     * Sends the reminder for the row's boxGoodsOrderId and, once the server accepts it, shows a
     * SendAlertDialog; a failure only toasts.
     */
    private void alertSendAction(OrderListApi.OrderRecord orderRecord) {
        EasyHttp.get(this).api(new SendAlertApi().setBoxGoodsOrderId(orderRecord.getBoxGoodsOrderId())).request(new OnHttpListener<HttpData<String>>() {
            @Override
            public void onStart(Call call) {
                getLoadDialog().show();
            }

            @Override
            public void onSucceed(HttpData<String> result) {
                SendAlertDialog.init().show(getActivity().getSupportFragmentManager(),"");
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
     * orderSource 1 opens the box order details screen, and any other source the prize order
     * details screen, each given the whole row.
     */
    private void showDetailsAction(OrderListApi.OrderRecord orderRecord) {
        if(orderRecord.getOrderSource()==1){//盲盒消费
            BoxOrderDetailsActivity.startBoxOrderDetailsActivity(getActivity(),orderRecord);
        }else {//一番赏消费
            PrizeOrderDetailsActivity.startPrizeOrderDetailsActivity(getActivity(),orderRecord);
        }
    }

    private void changeAddressAction(OrderListApi.OrderRecord orderRecord) {
        queryBoxData(orderRecord);
    }

    /**
     * An address change needs the box data for the order first; ChangeAddressActivity opens only
     * on success, with whatever data the server returned.
     */
    private void queryBoxData(OrderListApi.OrderRecord orderRecord) {

        EasyHttp.get(this)
                .api(new QueryBoxDataApi().setBoxGoodsOrderId(orderRecord.getBoxGoodsOrderId()))
                .request(new OnHttpListener<HttpData<QueryBoxDataApi.QueryBoxData>>() {

                    @Override
                    public void onStart(Call call) {
                        getLoadDialog().show();
                    }

                    @Override
                    public void onSucceed(HttpData<QueryBoxDataApi.QueryBoxData> result) {
                        ChangeAddressActivity.startChangeAddressActivity(getActivity(),result.getData());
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
     * The row's boxGoodsOrderId is sent as the logistics order id, and the result data goes
     * straight into LogisticsDetailsDialog.
     */
    private void seeLogisticsAction(OrderListApi.OrderRecord orderRecord) {
        EasyHttp.get(this).api(new CheckLogisticsDetailsApi().setOrderId(orderRecord.getBoxGoodsOrderId())).request(new OnHttpListener<HttpData<CheckLogisticsDetailsApi.LogisticsData>>() {

            @Override
            public void onStart(Call call) {
                getLoadDialog().show();
            }

            @Override
            public void onSucceed(HttpData<CheckLogisticsDetailsApi.LogisticsData> result) {
                LogisticsDetailsDialog.init(result.getData()).show(getActivity().getSupportFragmentManager(),"");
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
     * Confirms receipt by boxGoodsOrderId; on success it reloads page 1 like autoRefresh but
     * without its isAdded check, so it expects the fragment to still be attached.
     */
    private void receiveGoodsAction(OrderListApi.OrderRecord orderRecord) {
        EasyHttp.post(this).api(new ReceiveActionApi().setBoxGoodsOrderId(orderRecord.getBoxGoodsOrderId())).request(new OnHttpListener<HttpData<String>>() {
            @Override
            public void onStart(Call call) {
                getLoadDialog().show();
            }

            @Override
            public void onSucceed(HttpData<String> result) {
                currentPageIndex = 0;
                Log.e("ZYN","============onSucceed");
                loadOrderList(true,((MyOrderActivity) getActivity()).getSearchText());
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

    @Override
    public void onClick(View v) {

    }
}
