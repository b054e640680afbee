/*
 * Shows a LogisticsData object in a dialog as wide as the screen. init puts the object into the
 * arguments as a Parcelable. onCreateView reads it back, fills two texts from getName and
 * getExpressCode, and either lists the entries of getInfoList through LogisticsDetailsAdapter or
 * shows an empty-state block. A close view dismisses the dialog, and the service text opens
 * BrowserActivity on Constant.SERVICE_URL while the dialog stays open.
 */
package com.ixsalix.blindbox.widget.dialog;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.activity.BrowserActivity;
import com.ixsalix.blindbox.mine.adapter.LogisticsDetailsAdapter;
import com.ixsalix.blindbox.net.api.mine.CheckLogisticsDetailsApi;
import com.ixsalix.blindbox.utils.Constant;

import java.util.Objects;

public class LogisticsDetailsDialog extends DialogFragment {

    @BindView(R.id.v_close)
    View v_close;
    @BindView(R.id.tv_call_service)
    TextView tv_call_service;
    @BindView(R.id.v_data)
    View v_data;
    @BindView(R.id.rlv_data)
    RecyclerView rlv_data;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;

    @BindView(R.id.tv_type_name)
    TextView tv_type_name;
    @BindView(R.id.tv_type_num)
    TextView tv_type_num;

    private CheckLogisticsDetailsApi.LogisticsData logisticsData;

    /**
     * Stays null when the list is null or empty, because the adapter is only built on the
     * non-empty branch.
     */
    private LogisticsDetailsAdapter logisticsDetailsAdapter;

    /**
     * putParcelable requires LogisticsData to implement Parcelable, and keeping it in the
     * arguments lets a recreated fragment read it again.
     */
    public static LogisticsDetailsDialog init(CheckLogisticsDetailsApi.LogisticsData logisticsData) {
        LogisticsDetailsDialog logisticsDetailsDialog = new LogisticsDetailsDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", logisticsData);
        logisticsDetailsDialog.setArguments(bundle);
        return logisticsDetailsDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyDialog);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null && Objects.requireNonNull(getDialog()).getWindow() != null) {
            // Unlike the other dialogs here, the width is the activity display's widthPixels
            // rather than a fixed dp value, and the height fills the window. requireNonNull throws
            // if the fragment has no dialog.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            //获取屏幕的DisplayMetrics:
            getActivity()
                    .getWindowManager()
                    .getDefaultDisplay()
                    .getMetrics(displayMetrics);
            //得到屏幕宽度：
            int screenWidth = displayMetrics.widthPixels;
            //设置dialog的宽度
            Objects.requireNonNull(getDialog().getWindow())
                    .setLayout(screenWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_logistics_details, null);
        ButterKnife.bind(this, view);

        v_close.setOnClickListener(v -> dismiss());

        tv_call_service.setOnClickListener(v -> {
            BrowserActivity.startBrowserActivity(getActivity(), Constant.SERVICE_URL);
        });

        // Read under the same "data" key that init used. If the fragment was made without init or
        // with null data, the next line throws NullPointerException.
        logisticsData = getArguments().getParcelable("data");
        tv_type_name.setText(logisticsData.getName());
        tv_type_num.setText(logisticsData.getExpressCode());

        // size() is never negative, so <= 0 is an empty check. A list of three entries, for
        // example, takes the else branch, while a null or empty list hides the list and v_data and
        // shows ll_no_data.
        if (logisticsData.getInfoList() == null || logisticsData.getInfoList().size() <= 0) {
            ll_no_data.setVisibility(View.VISIBLE);
            rlv_data.setVisibility(View.GONE);
            v_data.setVisibility(View.GONE);
        } else {
            ll_no_data.setVisibility(View.GONE);
            rlv_data.setVisibility(View.VISIBLE);
            v_data.setVisibility(View.VISIBLE);

            rlv_data.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            logisticsDetailsAdapter = new LogisticsDetailsAdapter(logisticsData.getInfoList());
            rlv_data.setAdapter(logisticsDetailsAdapter);
        }

        return view;
    }
}
