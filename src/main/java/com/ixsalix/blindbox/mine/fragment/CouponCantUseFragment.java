/*
 * Displays only its layout: its data, listener and click hooks are all empty, so nothing is loaded
 * and no click is handled.
 */
package com.ixsalix.blindbox.mine.fragment;

import android.view.View;

import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.base.BaseFragment;

/**
 * 不可用优惠券（没有优惠券接口，只显示空页面）
 */
public class CouponCantUseFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_coupon_cant_use;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View view) {

    }
}
