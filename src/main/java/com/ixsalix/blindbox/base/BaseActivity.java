/*
 * Base for the app's activities. onCreate sets a light status bar, inflates the subclass layout,
 * binds its views, opens the MMKV store named after the package, and then calls initData followed
 * by initListener. As a result, mmkv is ready before either hook runs. onStart sizes the optional
 * status bar placeholder to the system status bar height.
 */
package com.ixsalix.blindbox.base;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.mmkv.MMKV;
import com.xuexiang.xui.utils.DensityUtils;
import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.widget.dialog.loadingDialog.SimpleLoadDialog;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    private SimpleLoadDialog loadDialog;
    @BindView(R.id.status_bar_view)
    View statusBarView;

    protected MMKV mmkv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStatusBarTextColor();

        setContentView(getLayoutId());
        // Binding must come after setContentView so that status_bar_view can be found. Layouts
        // without that view leave statusBarView null.
        ButterKnife.bind(this);

        // This uses the same store ID as BaseApplication, so flags such as the policy agreement
        // are shared between them.
        mmkv = MMKV.mmkvWithID(getPackageName());

        initData();
        initListener();
    }

    protected void setStatusBarTextColor() {
        //让系统处于浅色状态
        //Android6.0+中提供了一个自动让系统状态栏变为浅色的系统UI: SYSTEM_UI_FLAG_LIGHT_STATUS_BAR ，将其设置到系统就变为了浅色状态:
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    protected abstract int getLayoutId();

    protected abstract void initData();

    protected abstract void initListener();

    @Override
    protected void onStart() {
        super.onStart();
        if (statusBarView != null) {
            // The system's status_bar_height dimension is used when it exists; otherwise the
            // height falls back to 25 dp.
            int statusBarId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            int statusHeight = DensityUtils.dp2px(BaseActivity.this, 25);
            if (statusBarId != 0) {
                statusHeight = getResources().getDimensionPixelSize(statusBarId);
            }
            // The placeholder must sit inside a LinearLayout, because its layout params are cast
            // to LinearLayout.LayoutParams.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusBarView.getLayoutParams();
            layoutParams.height = statusHeight;
            statusBarView.setLayoutParams(layoutParams);
        }
    }

    protected void setStatusBarColor(int color) {
        if (statusBarView != null) {
            statusBarView.setBackgroundColor(color);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public SimpleLoadDialog getLoadDialog() {
        // The dialog is created on first use and reused after that.
        if (loadDialog == null) {
            loadDialog = new SimpleLoadDialog(this, null, true);
        }
        return loadDialog;
    }
}
