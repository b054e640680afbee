/*
 * Confirmation screen after recycling prizes for beans. It shows the bean amount passed by the
 * caller and asks GetBeansCountApi for the current total. The buttons either close the screen or
 * start MainActivity with pointPosition set to 0 for home or 1 for the depository.
 */
package com.ixsalix.blindbox.depository.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.activity.MainActivity;
import com.ixsalix.blindbox.base.BaseActivity;
import com.ixsalix.blindbox.net.api.home.GetBeansCountApi;
import com.ixsalix.blindbox.net.bean.HttpData;
import com.ixsalix.blindbox.utils.XToastUtils;

public class RecycleFinishActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_recycle_beans)
    TextView tv_recycle_beans;
    @BindView(R.id.tv_now_beans_total)
    TextView tv_now_beans_total;
    @BindView(R.id.tv_back_home)
    TextView tv_back_home;
    @BindView(R.id.tv_go_depository)
    TextView tv_go_depository;

    /**
     * Kept as the raw string from the intent and shown unchanged; no number parsing happens here.
     */
    private String recycle_beans;

    public static void startRecycleFinishActivity(Activity activity, String recycle_beans) {
        Intent intent = new Intent(activity, RecycleFinishActivity.class);
        intent.putExtra("recycle_beans", recycle_beans);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recycle_finish;
    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(this);
        tv_back_home.setOnClickListener(this);
        tv_go_depository.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        recycle_beans = getIntent().getStringExtra("recycle_beans");
        tv_recycle_beans.setText(recycle_beans);
        // The total comes from the server on every initialization rather than from the intent.
        loadBeansCount();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_back_home:
                // Unlike the back button, neither navigation button calls finish() on this screen.
                MainActivity.pointPosition = 0;
                MainActivity.startMainActivity(this);
                break;

            case R.id.tv_go_depository:
                MainActivity.pointPosition = 1;
                MainActivity.startMainActivity(this);
                break;

            default:
                break;
        }
    }

    private void loadBeansCount() {
        EasyHttp.get(this)
                .api(new GetBeansCountApi())
                .request(new OnHttpListener<HttpData<String>>() {
                    @Override
                    public void onSucceed(HttpData<String> result) {
                        // The server's string is displayed as-is, with no formatting.
                        tv_now_beans_total.setText(result.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        // On failure the toast shows the exception message, and the total keeps
                        // its layout text.
                        XToastUtils.toast(e.getMessage());
                    }
                });
    }
}
