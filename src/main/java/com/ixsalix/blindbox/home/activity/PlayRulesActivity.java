/*
 * Shows a rules screen whose content comes only from its layout; back closes it, and iv_desc is
 * bound but never used here.
 */
package com.ixsalix.blindbox.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.base.BaseActivity;
import com.ixsalix.blindbox.widget.ResizableImageView;

/**
 * 游戏规则详情
 */
public class PlayRulesActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView          iv_back;
    @BindView(R.id.iv_desc)
    ResizableImageView iv_desc;

    /**
     * No extras are passed, because the screen shows only the layout's own content.
     */
    public static void startPlayRulesActivity(Activity activity){
        Intent intent = new Intent(activity,PlayRulesActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play_rules;
    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        // Back is the only view this activity registers for clicks, so other ids fall through.
        if (view.getId()==R.id.iv_back){
            finish();
        }
    }
}
