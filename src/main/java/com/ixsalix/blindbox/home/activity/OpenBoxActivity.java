/*
 * Asks the user to open a box now or leave. The box repository id and the box come from the
 * launching Intent, and initData also starts a shaking animation on the box image. Tapping open
 * now posts the id; on success the returned goods and the box go to the result screen and this
 * screen finishes. A loading dialog is shown from the start of the request to its end.
 */
package com.ixsalix.blindbox.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.request.PostRequest;
import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.base.BaseActivity;
import com.ixsalix.blindbox.net.api.home.GetBoxListApi;
import com.ixsalix.blindbox.net.api.home.OpenBoxApi;
import com.ixsalix.blindbox.net.bean.GoodsData;
import com.ixsalix.blindbox.net.bean.HttpData;
import com.ixsalix.blindbox.utils.XToastUtils;

import java.util.ArrayList;

import okhttp3.Call;

public class OpenBoxActivity extends BaseActivity {

    /**
     * "id" and "boxData" are the extra keys initData reads back.
     */
    public static void startOpenBoxActivity(Activity activity, String  id, GetBoxListApi.BoxData boxData) {
        Intent intent = new Intent(activity, OpenBoxActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("boxData", boxData);
        activity.startActivity(intent);
    }

    @BindView(R.id.iv_box)
    ImageView iv_box;
    @BindView(R.id.tv_no_open_now)
    TextView tv_no_open_now;
    @BindView(R.id.tv_open_now)
    TextView tv_open_now;

    private String id;
    private GetBoxListApi.BoxData boxData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_open_box;
    }

    @Override
    protected void initListener() {
        tv_no_open_now.setOnClickListener(this);
        tv_open_now.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");
        boxData = getIntent().getParcelableExtra("boxData");
        initAnimation();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_no_open_now:
                finish();
                break;
            case R.id.tv_open_now:
                openBox();
                break;
        }
    }

    private void openBox() {
        // The loading dialog opens in onStart and closes in onEnd, so it is dismissed after both
        // success and failure.
        EasyHttp.post(this).api(new OpenBoxApi().setBoxRepositoryId(id)).request(new OnHttpListener<HttpData<ArrayList<GoodsData>>>() {
            @Override
            public void onStart(Call call) {
                getLoadDialog().show();
            }

            @Override
            public void onSucceed(HttpData<ArrayList<GoodsData>> result) {
                // The returned goods list is passed on unchanged. Finishing here means that going
                // back from the result screen skips this one.
                OpenBoxResultActivity.startOpenBoxResultActivity(OpenBoxActivity.this, result.getData(), boxData);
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

    /**
     * The rotation is set from 0 to 10 degrees around the image center, but CycleInterpolator(4)
     * maps progress onto a sine wave with four cycles. The angle therefore swings between -10 and
     * 10 degrees four times in each 3000 ms run, and the infinite repeat keeps the box shaking.
     */
    private void initAnimation(){
        Animation animation=new RotateAnimation(0f,10f, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        CycleInterpolator cycleInterpolator=new CycleInterpolator(4f);
        animation.setInterpolator(cycleInterpolator);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setDuration(3000);
        iv_box.setAnimation(animation);
    }
}
