/*
 * Lets the user ship won prizes to an address. The prize list comes in through the intent and is
 * shown in a RecyclerView. It is paired with an address: either the first type-0 address fetched
 * from the server, or one picked in MyAddressActivity. Choosing an address clears each prize's
 * remark and freight, and with fewer than three prizes it fetches one freight value that is copied
 * onto every prize. Submitting needs currentAddressData to be set. Fewer than three prizes go
 * through SingleBringApi and open a payment page; three or more go through MultiBringApi and show
 * BringFinishDialog.
 */
package com.ixsalix.blindbox.depository.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.activity.BrowserActivity;
import com.ixsalix.blindbox.activity.MainActivity;
import com.ixsalix.blindbox.base.BaseActivity;
import com.ixsalix.blindbox.depository.adapter.BringPrizeAdapter;
import com.ixsalix.blindbox.mine.activity.MyAddressActivity;
import com.ixsalix.blindbox.mine.activity.MyOrderActivity;
import com.ixsalix.blindbox.net.api.depository.GetFreightApi;
import com.ixsalix.blindbox.net.api.depository.GetFreightApi.FreightData;
import com.ixsalix.blindbox.net.api.depository.MultiBringApi;
import com.ixsalix.blindbox.net.api.depository.SingleBringApi;
import com.ixsalix.blindbox.net.api.mine.SearchUserAddressApi;
import com.ixsalix.blindbox.net.api.mine.SearchUserAddressApi.AddressData;
import com.ixsalix.blindbox.net.bean.HttpData;
import com.ixsalix.blindbox.net.bean.PrizeData;
import com.ixsalix.blindbox.utils.Constant;
import com.ixsalix.blindbox.utils.XToastUtils;
import com.ixsalix.blindbox.widget.dialog.BringFinishDialog;
import com.ixsalix.blindbox.widget.dialog.ShowFreightRemarksDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class BringPrizeActivity extends BaseActivity {

    /**
     * Request code used to launch address selection, matched again in onActivityResult to read the
     * chosen address.
     */
    private static final int REQUEST_CODE_SELECT_ADDRESS = 1;

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.ll_has_address)
    LinearLayout ll_has_address;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_mobile)
    TextView tv_mobile;
    @BindView(R.id.tv_address)
    TextView tv_address;

    @BindView(R.id.rl_no_address)
    RelativeLayout rl_no_address;
    @BindView(R.id.rlv_data)
    RecyclerView rlv_data;
    @BindView(R.id.tv_bring_sure)
    TextView tv_bring_sure;

    private BringPrizeAdapter bringPrizeAdapter;
    /**
     * The same list object is edited in place by loadIntoAddressAndFreight and loadFreight and
     * then handed back to the adapter, so freight and remark changes travel through it.
     */
    private ArrayList<PrizeData> prizeDataList;
    /**
     * Stays null until an address is loaded or picked; submitBringOrder refuses to send any
     * request while it is null.
     */
    private AddressData currentAddressData;

    public static void startBringPrizeActivity(Activity activity, ArrayList<PrizeData> prizeDataList) {
        Intent intent = new Intent(activity, BringPrizeActivity.class);
        intent.putParcelableArrayListExtra("prizeDataList", prizeDataList);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bring_prize;
    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(this);
        tv_bring_sure.setOnClickListener(this);
        ll_has_address.setOnClickListener(this);
        rl_no_address.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        prizeDataList = getIntent().getParcelableArrayListExtra("prizeDataList");
        // The freight remarks dialog appears each time the screen initializes, before any address
        // or freight is known.
        showFreightRemarks();
        bringPrizeAdapter = new BringPrizeAdapter(this);
        rlv_data.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rlv_data.setAdapter(bringPrizeAdapter);
        // The list is drawn first with whatever freight the prizes carry; loadDefaultAddress
        // redraws it once an address is applied.
        bringPrizeAdapter.setPrizeDataList(prizeDataList);
        loadDefaultAddress();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.ll_has_address:
            case R.id.rl_no_address:
                // Both the filled address block and the empty placeholder open the same picker, so
                // the address can be changed at any time.
                MyAddressActivity.startMyAddressActivityForResult(this, REQUEST_CODE_SELECT_ADDRESS);
                break;

            case R.id.tv_bring_sure:
                submitBringOrder();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, leaving the current address and freight untouched; on
        // success the intent is expected to carry "addressData".
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT_ADDRESS:
                    AddressData addressData = data.getParcelableExtra("addressData");
                    loadIntoAddressAndFreight(addressData);
                    break;

                default:
                    break;
            }
        }
    }

    public void showFreightRemarks() {
        ShowFreightRemarksDialog showFreightRemarksDialog = ShowFreightRemarksDialog.init();
        showFreightRemarksDialog.show(getSupportFragmentManager(), "");
    }

    private void loadDefaultAddress() {
        EasyHttp.get(this)
                .api(new SearchUserAddressApi())
                .request(new OnHttpListener<HttpData<List<AddressData>>>() {
                    @Override
                    public void onSucceed(HttpData<List<AddressData>> result) {
                        // A null list, or a list with no type-0 entry, leaves the "no address"
                        // placeholder visible and currentAddressData null.
                        if (result.getData() != null) {
                            for (int i = 0; i < result.getData().size(); i++) {
                                if (result.getData().get(i).getType() == 0) {      // 设置为默认地址
                                    loadIntoAddressAndFreight(result.getData().get(i));
                                    // Only the first matching address is applied; later type-0
                                    // entries are skipped.
                                    break;
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        XToastUtils.toast(e.getMessage());
                    }
                });
    }

    private void loadIntoAddressAndFreight(AddressData addressData) {
        ll_has_address.setVisibility(View.VISIBLE);
        rl_no_address.setVisibility(View.GONE);
        tv_name.setText(addressData.getName());
        tv_mobile.setText(addressData.getPhone());
        tv_address.setText(addressData.getAddress());
        // Freight and remarks from a previous address are wiped before the new lookup, so a
        // changed address never shows stale freight, and remarks already entered are dropped.
        for (int i = 0; i < prizeDataList.size(); i++) {
            prizeDataList.get(i).setRemark("");
            prizeDataList.get(i).setFreight("");
        }
        // With one or two prizes the freight is fetched for this address; with three or more the
        // list is just redrawn with blank freight. For example, 3 prizes means no GetFreightApi
        // request at all.
        if (prizeDataList.size() < 3) {
            loadFreight(addressData.getId());
        } else {
            bringPrizeAdapter.setPrizeDataList(prizeDataList);
        }
        // Assigned right after the freight request is sent, so submit is already allowed while the
        // freight response is still pending.
        currentAddressData = addressData;
    }

    private void loadFreight(String id) {
        EasyHttp.get(this)
                .api(new GetFreightApi().setId(id))
                .request(new OnHttpListener<HttpData<FreightData>>() {
                    @Override
                    public void onSucceed(HttpData<FreightData> result) {
                        // The server returns one freight value, which is copied to every prize;
                        // two prizes both show the same freight string.
                        for (int i = 0; i < prizeDataList.size(); i++) {
                            prizeDataList.get(i).setFreight(result.getData().getFreight());
                        }
                        bringPrizeAdapter.setPrizeDataList(prizeDataList);
                    }

                    @Override
                    public void onFail(Exception e) {
                        XToastUtils.toast(e.getMessage());
                    }
                });
    }

    private void submitBringOrder() {
        if (currentAddressData == null) {
            XToastUtils.toast("请选择收货地址");
            return;
        }
        // Same threshold as in loadIntoAddressAndFreight, so a list that had freight fetched takes
        // the single request that leads to payment.
        if (prizeDataList.size() < 3) {
            // Sends the chosen address id together with the id and remark of the first prize in
            // the list.
            EasyHttp.post(this)
                    .api(new SingleBringApi().setUserAddressId(currentAddressData.getId()).setBoxGoodsOrderId(prizeDataList.get(0).getId()).setRemark(prizeDataList.get(0).getRemark()))
                    .request(new OnHttpListener<HttpData<SingleBringApi.TradeData>>() {
                        @Override
                        public void onStart(Call call) {
                            // The loading dialog opened here is closed in onEnd.
                            getLoadDialog().show();
                        }

                        @Override
                        public void onSucceed(HttpData<SingleBringApi.TradeData> result) {
                            // The payment URL is Constant.PAY_FREIGHT with the returned outTradeNo
                            // appended as a query parameter; this screen closes once the browser
                            // is launched.
                            BrowserActivity.startBrowserActivity(BringPrizeActivity.this, Constant.PAY_FREIGHT + "?outTradeNo=" + result.getData().getOutTradeNo());
                            finish();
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
        } else {
            // Each prize becomes one OrderData entry carrying its id and remark, in list order.
            List<MultiBringApi.OrderData> orderDataList = new ArrayList<>();
            for (int i = 0; i < prizeDataList.size(); i++) {
                orderDataList.add(new MultiBringApi.OrderData(prizeDataList.get(i).getId(), prizeDataList.get(i).getRemark()));
            }
            EasyHttp.post(this)
                    .api(new MultiBringApi().setOrderInfo(orderDataList).setUserAddressId(currentAddressData.getId()))
                    .request(new OnHttpListener<HttpData<String>>() {
                        @Override
                        public void onStart(Call call) {
                            getLoadDialog().show();
                        }

                        @Override
                        public void onSucceed(HttpData<String> result) {
                            BringFinishDialog bringFinishDialog = BringFinishDialog.init();
                            bringFinishDialog.setOnDialogActionListener(new BringFinishDialog.OnDialogActionListener() {
                                @Override
                                public void onGoHome() {
                                    // RecycleFinishActivity also sets pointPosition to 0 for its
                                    // home button before starting MainActivity.
                                    MainActivity.pointPosition = 0;
                                    MainActivity.startMainActivity(BringPrizeActivity.this);
                                    finish();
                                }

                                @Override
                                public void onSeeOrder() {
                                    MyOrderActivity.startMyOrderActivity(BringPrizeActivity.this, 2);
                                    finish();
                                }
                            });
                            // Both dialog actions finish this screen after navigating, so it is
                            // not left behind the next page.
                            bringFinishDialog.show(getSupportFragmentManager(), "");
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
    }
}
