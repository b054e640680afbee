/*
 * Collects a consignee name, mobile number, region and detailed address, validates them and posts
 * them to the server as a new address. The region text is written only by the three-level picker
 * in selectRegion, which joins province, city and county with single spaces. saveAddressAction
 * later splits that same text back into three parts, so the two methods must keep the same format.
 * Clicks from the back, region and save views all go through onClick, and a successful save closes
 * the screen.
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
import com.ixsalix.blindbox.net.api.mine.AddAddressApi;
import com.ixsalix.blindbox.net.bean.HttpData;
import com.ixsalix.blindbox.utils.XToastUtils;

import okhttp3.Call;

public class AddAddressActivity extends BaseActivity {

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
     * Opens this screen from the given activity without passing any extras.
     */
    public static void startAddAddressActivity(Activity activity) {
        activity.startActivity(new Intent(activity, AddAddressActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_address;
    }

    @Override
    protected void initListener() {
        // The activity is the click listener for all four views, and onClick dispatches on the
        // view id.
        iv_back.setOnClickListener(this);
        tv_region_select.setOnClickListener(this);
        ll_location.setOnClickListener(this);
        tv_save.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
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
        // 0: 省市区三级
        picker.setAddressMode(0);
        picker.getTitleView().setText("省市区选择");
        // Writes "province city county" with single-space separators, e.g. "P C D".
        // saveAddressAction relies on exactly this shape when it splits on spaces.
        picker.setOnAddressPickedListener(new OnAddressPickedListener() {
            @Override
            public void onAddressPicked(ProvinceEntity province, CityEntity city, CountyEntity county) {
                tv_region_select.setText(province.getName() + " " + city.getName() + " " + county.getName());
            }
        });
        picker.show();
    }

    private void saveAddressAction() {
        // Each field is trimmed first, so input made only of spaces counts as empty in the check
        // below.
        String name = et_consignee.getText().toString().trim();
        String phone = et_mobile.getText().toString().trim();
        String region = tv_region_select.getText().toString().trim();
        String detail = et_address_detailed.getText().toString().trim();
        if (name.equals("") || phone.equals("") || region.equals("") || detail.equals("")) {
            XToastUtils.toast("请输入完整信息");
            return;
        }
        // Accepts exactly 11 digits where the first is 1 and the second is 3 to 9. "13812345678"
        // passes, "12812345678" fails on its second digit, and a 10-digit number fails on length.
        if (!phone.matches("^1[3456789]\\d{9}$")) {
            XToastUtils.toast("输入的手机号有误");
            return;
        }

        // Picker text such as "P C D" yields three parts, which become province, city and
        // district. address sends the full region plus the detail, e.g. "P C D Room 5".
        String[] regions = region.split(" ");
        // The default switch maps to type 0 when checked and 1 when unchecked.
        EasyHttp.post(this)
                .api(new AddAddressApi()
                        .setName(name)
                        .setPhone(phone)
                        .setProvince(regions[0])
                        .setCity(regions[1])
                        .setDistrict(regions[2])
                        .setDetailAddress(detail)
                        .setAddress(region + " " + detail)
                        .setType(s_set_default.isChecked() ? 0 : 1))
                .request(new OnHttpListener<HttpData<String>>() {
                    @Override
                    public void onStart(Call call) {
                        // Shown before the request and closed in onEnd, so it is dismissed after
                        // either success or failure.
                        getLoadDialog().show();
                    }

                    @Override
                    public void onSucceed(HttpData<String> httpData) {
                        // The response body is not read; success only closes the form and returns
                        // to the caller.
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
