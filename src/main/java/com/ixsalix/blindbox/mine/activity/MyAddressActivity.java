/*
 * Lists the user's saved addresses with pull-to-refresh, an empty-state view, and a swipe menu
 * offering edit and delete. The list is fetched in onResume with the loading dialog, and
 * pull-to-refresh fetches it without the dialog. Both paths clear addressDataList, refill it from
 * SearchUserAddressApi, pass it to the adapter, and choose between the list and the empty view.
 * Delete sends the item unchanged through UpdateAddressApi with open set to 0 and then reloads.
 * When started through startMyAddressActivityForResult, tapping an item returns that address as
 * the result instead of doing nothing.
 */
package com.ixsalix.blindbox.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.base.BaseActivity;
import com.ixsalix.blindbox.mine.adapter.MyAddressAdapter;
import com.ixsalix.blindbox.net.api.mine.SearchUserAddressApi;
import com.ixsalix.blindbox.net.api.mine.UpdateAddressApi;
import com.ixsalix.blindbox.net.bean.HttpData;
import com.ixsalix.blindbox.utils.XToastUtils;
import com.ixsalix.blindbox.widget.SlideRecyclerView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MyAddressActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_add_address)
    TextView tv_add_address;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srl_refresh;
    @BindView(R.id.rlv_data)
    SlideRecyclerView rlv_data;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;

    private MyAddressAdapter myAddressAdapter;
    /**
     * Backing list handed to the adapter. It is cleared at the start of every load and refilled
     * only when the request succeeds.
     */
    private List<SearchUserAddressApi.AddressData> addressDataList;
    /**
     * Set from the "isSelectForResult" extra in initData. It is true only when the screen was
     * opened by startMyAddressActivityForResult.
     */
    private boolean isSelectForResult = false;

    public static void startMyAddressActivity(Activity activity){
        activity.startActivity(new Intent(activity, MyAddressActivity.class));
    }

    public static void startMyAddressActivityForResult(Activity activity, int requestCode){
        Intent intent = new Intent(activity, MyAddressActivity.class);
        intent.putExtra("isSelectForResult", true);
        // The caller receives RESULT_OK with the chosen address under the "addressData" extra, or
        // nothing if the user backs out.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(this);
        tv_add_address.setOnClickListener(this);
        srl_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads without the loading dialog, because the refresh header
                // already shows progress.
                loadMyAddress(false);
            }
        });
        // This needs myAddressAdapter to exist already; a null adapter here throws a
        // NullPointerException.
        myAddressAdapter.setOnItemClickListener(new MyAddressAdapter.OnItemClickListener() {
            @Override
            public void onEditClick(SearchUserAddressApi.AddressData addressData) {
                EditAddressActivity.startEditAddressActivity(MyAddressActivity.this, addressData);
            }

            @Override
            public void onDeleteClick(SearchUserAddressApi.AddressData addressData) {
                deleteAction(addressData);
            }

            @Override
            public void onItemClick(SearchUserAddressApi.AddressData addressData) {
                // In the normal browsing mode, tapping an item has no effect; only the edit and
                // delete menu actions respond.
                if (isSelectForResult){
                    Intent intent = new Intent();
                    intent.putExtra("addressData", addressData);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void initData() {
        isSelectForResult = getIntent().getBooleanExtra("isSelectForResult", false);
        addressDataList = new ArrayList<>();
        myAddressAdapter = new MyAddressAdapter();
        rlv_data.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rlv_data.setAdapter(myAddressAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up addresses that were added, edited or deleted on other
        // screens.
        loadMyAddress(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_add_address:
                AddAddressActivity.startAddAddressActivity(this);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_address;
    }

    private void loadMyAddress(boolean isShowDialog){
        // The list is cleared before the request starts, so a successful load replaces the old
        // entries instead of appending to them.
        addressDataList.clear();
        EasyHttp.get(this)
                .api(new SearchUserAddressApi())
                .request(new OnHttpListener<HttpData<List<SearchUserAddressApi.AddressData>>>() {
                    @Override
                    public void onStart(Call call) {
                        if (isShowDialog){
                            getLoadDialog().show();
                        }
                    }

                    @Override
                    public void onSucceed(HttpData<List<SearchUserAddressApi.AddressData>> result) {
                        if (result.getData() != null){
                            addressDataList.addAll(result.getData());
                        }
                        myAddressAdapter.setAddressDataList(addressDataList);
                        // finishRefresh is needed only when a pull started the load; loads from
                        // onResume or a delete are not refreshing.
                        if (srl_refresh.isRefreshing()){
                            srl_refresh.finishRefresh(true);
                        }
                        // A null or empty result gives size 0, which shows ll_no_data and hides
                        // the list. Any entries show the list instead.
                        if (addressDataList.size()<=0){
                            ll_no_data.setVisibility(View.VISIBLE);
                            rlv_data.setVisibility(View.GONE);
                        }else {
                            ll_no_data.setVisibility(View.GONE);
                            rlv_data.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // A failed pull refresh only closes the header as failed. A toast appears
                        // only when the load was not triggered by a pull.
                        if (srl_refresh.isRefreshing()){
                            srl_refresh.finishRefresh(false);
                        }else {
                            XToastUtils.toast(e.getMessage());
                        }
                    }

                    @Override
                    public void onEnd(Call call) {
                        if (isShowDialog){
                            getLoadDialog().dismiss();
                        }
                    }
                });
    }

    /**
     * Every field is copied from the item as it stands, so the request changes only open, which is
     * set to 0. The item then disappears from the reloaded list.
     */
    private void deleteAction(SearchUserAddressApi.AddressData addressData) {
        EasyHttp.post(this)
                .api(new UpdateAddressApi()
                        .setId(addressData.getId())
                        .setName(addressData.getName())
                        .setPhone(addressData.getPhone())
                        .setProvince(addressData.getProvince())
                        .setCity(addressData.getCity())
                        .setDistrict(addressData.getDistrict())
                        .setDetailAddress(addressData.getDetailAddress())
                        .setAddress(addressData.getAddress())
                        .setType(addressData.getType())
                        .setOpen(0))
                .request(new OnHttpListener<HttpData<String>>() {
                    @Override
                    public void onStart(Call call) {
                        getLoadDialog().show();
                    }

                    @Override
                    public void onSucceed(HttpData<String> result) {
                        // The list is reloaded with the dialog, and the open swipe menu is
                        // collapsed.
                        loadMyAddress(true);
                        rlv_data.closeMenu();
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
