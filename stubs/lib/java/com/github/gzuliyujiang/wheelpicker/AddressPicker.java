// Stand-in for the address picker (com.github.gzuliyujiang.wheelpicker.AddressPicker), written from this app's
// callers (AddAddressActivity, EditAddressActivity): a plain dialog (view built in code) with a title, three
// linked spinners (province → city → county) over the bundled data set china_address.json, and a confirm
// button that hands the chosen three to the OnAddressPickedListener. Only mode 0 (province/city/county, the
// one the app sets) exists.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.app.Dialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelpicker.contract.OnAddressPickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class AddressPicker extends Dialog {

    private static final String DATA = "com/github/gzuliyujiang/wheelpicker/china_address.json";

    private final TextView titleView;
    private final Spinner provinceSpinner;
    private final Spinner citySpinner;
    private final Spinner countySpinner;
    private final List<ProvinceEntity> provinces;
    private OnAddressPickedListener listener;

    public AddressPicker(Activity activity) {
        super(activity);
        // The whole data set is read and parsed with Gson on the calling thread before the view is
        // built, and a missing resource throws IllegalStateException. The library's picker loads
        // its asset data off the main thread and fills its wheels when the data arrives.
        provinces = loadData();

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(16);
        root.setPadding(padding, padding, padding, padding);

        titleView = new TextView(activity);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout row = new LinearLayout(activity);
        row.setPadding(0, padding, 0, padding);
        provinceSpinner = new Spinner(activity);
        citySpinner = new Spinner(activity);
        countySpinner = new Spinner(activity);
        row.addView(provinceSpinner, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.addView(citySpinner, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.addView(countySpinner, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(row);

        // Confirm is the only button here. The library's picker puts cancel and confirm in a
        // header bar, while this dialog can only be cancelled the usual Dialog ways, such as the
        // back key.
        Button confirm = new Button(activity);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    ProvinceEntity province = provinces.get(provinceSpinner.getSelectedItemPosition());
                    CityEntity city = province.getCityList().get(citySpinner.getSelectedItemPosition());
                    CountyEntity county = city.getCountyList().get(countySpinner.getSelectedItemPosition());
                    listener.onAddressPicked(province, city, county);
                }
            }
        });
        root.addView(confirm);
        setContentView(root);

        provinceSpinner.setAdapter(names(provinces));
        provinceSpinner.setOnItemSelectedListener(new Selected() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                showCities(provinces.get(position));
            }
        });
        citySpinner.setOnItemSelectedListener(new Selected() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ProvinceEntity province = provinces.get(provinceSpinner.getSelectedItemPosition());
                showCounties(province.getCityList().get(position));
            }
        });
        showCities(provinces.get(0));
    }

    /** 此替身总是省市区三级，即应用所设的 0 */
    public void setAddressMode(int mode) {
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setOnAddressPickedListener(OnAddressPickedListener listener) {
        this.listener = listener;
    }

    private void showCities(ProvinceEntity province) {
        citySpinner.setAdapter(names(province.getCityList()));
        citySpinner.setSelection(0);
        showCounties(province.getCityList().get(0));
    }

    private void showCounties(CityEntity city) {
        countySpinner.setAdapter(names(city.getCountyList()));
        countySpinner.setSelection(0);
    }

    private ArrayAdapter<String> names(List<?> entities) {
        List<String> names = new ArrayList<>();
        for (Object entity : entities) {
            if (entity instanceof ProvinceEntity) {
                names.add(((ProvinceEntity) entity).getName());
            } else if (entity instanceof CityEntity) {
                names.add(((CityEntity) entity).getName());
            } else {
                names.add(((CountyEntity) entity).getName());
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    private List<ProvinceEntity> loadData() {
        InputStream in = getClass().getClassLoader().getResourceAsStream(DATA);
        if (in == null) {
            throw new IllegalStateException("missing resource " + DATA);
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, new TypeToken<List<ProvinceEntity>>() {
            }.getType());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private int dp(int value) {
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    private abstract static class Selected implements AdapterView.OnItemSelectedListener {
        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }
}
