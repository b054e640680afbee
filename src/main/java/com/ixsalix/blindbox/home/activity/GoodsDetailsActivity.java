/*
 * Shows one goods detail image full-screen. The starter puts the image url in the "iconUrl" extra,
 * and initData loads it with Glide into the detail image view. The back button closes the screen,
 * and the activity itself is the click listener, routing clicks through onClick by view id.
 */
package com.ixsalix.blindbox.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.base.BaseActivity;
import com.ixsalix.blindbox.widget.ResizableImageView;

/**
 * 商品详情（显示商品详情长图）
 */
public class GoodsDetailsActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView          iv_back;
    @BindView(R.id.iv_desc)
    ResizableImageView iv_desc;

    /**
     * 启动商品详情
     *
     * @param iconUrl 商品详情图地址
     */
    public static void startGoodsDetailsActivity(Activity activity, String iconUrl) {
        Intent intent = new Intent(activity, GoodsDetailsActivity.class);
        intent.putExtra("iconUrl", iconUrl);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_details;
    }

    @Override
    protected void initListener() {
        // Only the back button is registered, so onClick sees no other id.
        iv_back.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // 加载商品详情图
        Glide.with(this).load(getIntent().getStringExtra("iconUrl")).into(iv_desc);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }
}
