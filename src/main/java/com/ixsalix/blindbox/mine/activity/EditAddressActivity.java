/*
 * Edits one saved address that arrives as an AddressData parcel. initData fills the form and the
 * region array from the saved record, and picking a new region in the wheel picker replaces both
 * the region text and the array. Saving trims and validates the form, then posts the full record
 * through UpdateAddressApi under the original id. The screen closes only after the server accepts
 * the change.
 */
package com.ixsalix.blindbox.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.github.gzuliyujiang.wheelpicker.AddressPicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnAddressPickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.base.BaseActivity;
import com.ixsalix.blindbox.net.api.mine.SearchUserAddressApi;
import com.ixsalix.blindbox.net.api.mine.UpdateAddressApi;
import com.ixsalix.blindbox.net.bean.HttpData;
import com.ixsalix.blindbox.utils.XToastUtils;

import okhttp3.Call;

public class EditAddressActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.et_consignee)
    EditText et_consignee;
    @BindView(R.id.et_mobile)
    EditText et_mobile;
    @BindView(R.id.tv_region_select)
    TextView tv_region_select;
    @BindView(R.id.et_address_detailed)
    EditText et_address_detailed;
    @BindView(R.id.ll_location)
    LinearLayout ll_location;
    @BindView(R.id.s_set_default)
    Switch s_set_default;
    @BindView(R.id.tv_save)
    TextView tv_save;
    /**
     * Record being edited. Its id picks which address UpdateAddressApi overwrites.
     */
    private SearchUserAddressApi.AddressData addressData;
    /**
     * Province, city and district that are sent on save: the saved ones until the user picks
     * another region.
     */
    private String[] region;

    public static void startEditAddressActivity(Activity activity, SearchUserAddressApi.AddressData addressData) {
        Intent intent = new Intent(activity, EditAddressActivity.class);
        // The key "addressData" must match the one read in initData.
        intent.putExtra("addressData", addressData);
        activity.startActivity(intent);
    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(this);
        tv_region_select.setOnClickListener(this);
        ll_location.setOnClickListener(this);
        tv_save.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        addressData = getIntent().getParcelableExtra("addressData");
        et_consignee.setText(addressData.getName());
        et_mobile.setText(addressData.getPhone());
        // Region text is shown as three parts joined by single spaces.
        tv_region_select.setText(addressData.getProvince()+" "+addressData.getCity()+" "+addressData.getDistrict());
        region = new String[]{addressData.getProvince(), addressData.getCity(), addressData.getDistrict()};
        et_address_detailed.setText(addressData.getDetailAddress());
        // A type of 0 turns the switch on and any other value turns it off. On save, on is sent as
        // 0 and off as 1, so a stored type of, say, 2 goes out as 1 if the switch is left
        // untouched.
        if (addressData.getType() == 0){
            s_set_default.setChecked(true);
        }else {
            s_set_default.setChecked(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_address;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_region_select:
                selectRegion();
                break;
            case R.id.tv_save:
                saveAddressAction();
                break;
        }
    }

    private void selectRegion() {
        AddressPicker picker = new AddressPicker(this);
        picker.setAddressMode(0);
        // The picker's result is written back through the listener. If it is dismissed without a
        // pick, the text and the region array both stay unchanged.
        picker.getTitleView().setText("省市区选择");
        picker.setOnAddressPickedListener(new OnAddressPickedListener() {
            @Override
            public void onAddressPicked(ProvinceEntity province, CityEntity city, CountyEntity county) {
                // Keeps the same "province city county" space-separated form.
                tv_region_select.setText(province.getName() + " " + city.getName() + " " + county.getName());
                region = new String[]{province.getName(), city.getName(), county.getName()};
            }
        });
        picker.show();
    }

    private void saveAddressAction() {
        String consignee = et_consignee.getText().toString().trim();
        String mobile = et_mobile.getText().toString().trim();
        String address_select = tv_region_select.getText().toString().trim();
        String address_detail = et_address_detailed.getText().toString().trim();
        // Each value is trimmed first, so an entry of only spaces counts as empty and blocks the
        // save.
        if (consignee.equals("") || mobile.equals("") || address_select.equals("") || address_detail.equals("")){
            XToastUtils.toast("请输入完整信息");
            return;
        }
        // The phone must be exactly 11 digits, starting with 1 and then a digit from 3 to 9. For
        // example, 13000000000 passes, while 12000000000 and a 10-digit number fail.
        if (!mobile.matches("^1[3456789]\\d{9}$")){
            XToastUtils.toast("输入的手机号有误");
            return;
        }
        EasyHttp.post(this)
                .api(new UpdateAddressApi()
                .setId(addressData.getId())
                .setName(consignee)
                .setPhone(mobile)
                .setProvince(region[0])
                .setCity(region[1])
                .setDistrict(region[2])
                .setDetailAddress(address_detail)
                .setAddress(address_select+" "+address_detail)
                .setType(s_set_default.isChecked() ? 0:1))
                .request(new OnHttpListener<HttpData<String>>() {
                    @Override
                    public void onStart(Call call) {
                        getLoadDialog().show();
                    }

                    @Override
                    public void onSucceed(HttpData<String> result) {
                        // Closing on success returns to the previous screen. If that is
                        // MyAddressActivity, it reloads in its onResume.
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
    }
}
