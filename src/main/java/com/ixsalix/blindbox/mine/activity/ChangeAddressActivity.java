/*
 * Lets the user move one box goods order to a different delivery address. The order arrives as a
 * QueryBoxData parcel. initData shows the order's current name, phone and address and seeds the
 * adapter's selection with the order's address id. onResume reloads the user's address list every
 * time the screen returns, so addresses added through AddAddressActivity appear without a manual
 * refresh. Save posts the adapter's selected address id together with the order id and reports the
 * outcome in a ChangeAddressResultDialog.
 */
package com.ixsalix.blindbox.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.base.BaseActivity;
import com.ixsalix.blindbox.mine.adapter.ChangeAddressAdapter;
import com.ixsalix.blindbox.net.api.depository.QueryBoxDataApi;
import com.ixsalix.blindbox.net.api.mine.ChangeAddressApi;
import com.ixsalix.blindbox.net.api.mine.SearchUserAddressApi;
import com.ixsalix.blindbox.net.bean.HttpData;
import com.ixsalix.blindbox.utils.XToastUtils;
import com.ixsalix.blindbox.widget.dialog.ChangeAddressResultDialog;

import java.util.List;

import okhttp3.Call;

public class ChangeAddressActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_change_tips)
    TextView tv_change_tips;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.rlv_data)
    RecyclerView rlv_data;
    @BindView(R.id.tv_add_new)
    TextView tv_add_new;
    @BindView(R.id.tv_save)
    TextView tv_save;


    /**
     * Order being re-addressed, read from the "queryBoxData" extra in initData. It must be
     * non-null, because initData and submitAddressChange dereference it without a check.
     */
    private QueryBoxDataApi.QueryBoxData queryBoxData;
    private ChangeAddressAdapter changeAddressAdapter;

    public static void startChangeAddressActivity(Activity activity, QueryBoxDataApi.QueryBoxData queryBoxData) {
        Intent intent = new Intent(activity, ChangeAddressActivity.class);
        // The key "queryBoxData" must match the one read in initData.
        intent.putExtra("queryBoxData", queryBoxData);
        activity.startActivity(intent);
    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(this);
        tv_add_new.setOnClickListener(this);
        tv_save.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        queryBoxData = getIntent().getParcelableExtra("queryBoxData");
        rlv_data.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        changeAddressAdapter = new ChangeAddressAdapter();
        // The selected id starts as the order's current address. If the user saves without
        // choosing another address, that same id is sent back.
        changeAddressAdapter.setSelectId(queryBoxData.getAddressId());
        rlv_data.setAdapter(changeAddressAdapter);
        tv_name.setText(queryBoxData.getDeliveryName());
        tv_phone.setText(queryBoxData.getDeliveryPhone());
        tv_address.setText(queryBoxData.getDeliveryAddress());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list loads here rather than in initData so it is fetched again after the user
        // returns from adding a new address.
        loadAddressList();
    }

    private void loadAddressList() {
        EasyHttp.get(this)
                .api(new SearchUserAddressApi())
                .request(new OnHttpListener<HttpData<List<SearchUserAddressApi.AddressData>>>() {
                    @Override
                    public void onStart(Call call) {
                        getLoadDialog().show();
                    }

                    @Override
                    public void onSucceed(HttpData<List<SearchUserAddressApi.AddressData>> result) {
                        // A null data payload leaves whatever list the adapter already holds.
                        if (result.getData() != null){
                            changeAddressAdapter.setAddressDataList(result.getData());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // On failure the list is left as it was and only a toast is shown. The
                        // loading dialog is still closed in onEnd.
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
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_add_new:
                AddAddressActivity.startAddAddressActivity(this);
                break;
            case R.id.tv_save:
                submitAddressChange();
                break;
        }
    }

    /**
     * The address id comes from changeAddressAdapter.getSelectId(), and the order id is
     * queryBoxData.getId(). The activity stays open whether the request succeeds or fails; only
     * the dialog reports the outcome.
     */
    private void submitAddressChange() {

        EasyHttp.post(this)
                .api(new ChangeAddressApi()
                        .setUserAddressId(changeAddressAdapter.getSelectId())
                        .setBoxGoodsOrderId(queryBoxData.getId()))
                .request(new OnHttpListener<HttpData<String>>() {
                    @Override
                    public void onStart(Call call) {
                        getLoadDialog().show();
                    }

                    @Override
                    public void onSucceed(HttpData<String> result) {
                        ChangeAddressResultDialog.init(true, "修改成功")
                                .show(getSupportFragmentManager(), "");
                    }

                    @Override
                    public void onFail(Exception e) {
                        // The failure dialog shows the exception message as its text.
                        ChangeAddressResultDialog.init(false, e.getMessage())
                                .show(getSupportFragmentManager(), "");
                    }

                    @Override
                    public void onEnd(Call call) {
                        getLoadDialog().dismiss();
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_address;
    }
}
