/*
 * Shows the goods won from a blind box in a carousel while a background image spins without end.
 * The static starter puts the goods list and box data into the intent. initData reads them back,
 * starts the spin and fills the banner. A page-change listener keeps the title and price text in
 * step with the visible item. Two buttons either start another order for the same box or return to
 * the main screen after setting static fields there.
 */
package com.ixsalix.blindbox.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;
import com.youth.banner.transformer.AlphaPageTransformer;
import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.activity.MainActivity;
import com.ixsalix.blindbox.base.BaseActivity;
import com.ixsalix.blindbox.fragment.DepositoryFragment;
import com.ixsalix.blindbox.home.adapter.GoodsDetailAdapter;
import com.ixsalix.blindbox.net.api.home.GetBoxListApi;
import com.ixsalix.blindbox.net.bean.GoodsData;

import java.util.ArrayList;
import java.util.List;

/**
 * 开箱结果页
 */
public class OpenBoxResultActivity extends BaseActivity {

    @BindView(R.id.banner_data)
    Banner       banner_data;
    @BindView(R.id.tv_title)
    TextView     tv_title;
    @BindView(R.id.tv_price)
    TextView     tv_price;
    @BindView(R.id.iv_bg)
    ImageView    iv_bg;
    @BindView(R.id.tv_open_other_one)
    TextView     tv_open_other_one;
    @BindView(R.id.tv_get_goods_now)
    TextView     tv_get_goods_now;
    // 商品集合，用于轮播展示
    private List<GoodsData>         goodsDataList;
    // 盲盒数据
    private GetBoxListApi.BoxData   boxData;

    /**
     * The extra keys "goodsList" and "boxData" must match the ones initData reads. The list must
     * be an ArrayList of Parcelables for putParcelableArrayListExtra.
     */
    public static void startOpenBoxResultActivity(Activity activity, ArrayList<GoodsData> goodsDataList,
                                                  GetBoxListApi.BoxData boxData) {
        Intent intent = new Intent(activity, OpenBoxResultActivity.class);
        intent.putParcelableArrayListExtra("goodsList", goodsDataList);
        intent.putExtra("boxData", boxData);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_open_box_result;
    }

    @Override
    protected void initListener() {
        banner_data.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The page position indexes straight into goodsDataList, so the list order must
                // match the adapter's pages. Swiping to the third page, for example, shows the
                // title and price of item 2.
                tv_title.setText(goodsDataList.get(position).getTitle());
                tv_price.setText(goodsDataList.get(position).getPrice());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Both buttons route to onClick below, which switches on the view id.
        tv_open_other_one.setOnClickListener(this);
        tv_get_goods_now.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // loadGoodsData reads index 0 of this list, so it is expected to hold at least one item.
        goodsDataList = getIntent().getParcelableArrayListExtra("goodsList");
        boxData = getIntent().getParcelableExtra("boxData");
        // 初始化动画效果
        initAnimation();
        // 加载商品详情
        loadGoodsData(goodsDataList);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 再开一个
            case R.id.tv_open_other_one:
                // The order page reopens with the same box and with a count equal to the goods
                // shown here. For example, three goods won gives an order count of 3. finish drops
                // this result screen from the back stack.
                PlaceOrderActivity.startPlaceOrderActivity(this, boxData, goodsDataList.size());
                finish();
                break;
            // 立即提货
            case R.id.tv_get_goods_now:
                // The static fields are set before MainActivity starts, so the main screen and the
                // depository fragment can read them. This activity is not finished on this path.
                MainActivity.pointPosition = 1;
                DepositoryFragment.defaultShowItem = 0;
                MainActivity.startMainActivity(this);
                break;
            default:
                break;
        }
    }

    // 加载商品详情
    private void loadGoodsData(List<GoodsData> goodsDataList) {
        // The banner's adapter gets the same list the page listener indexes, which keeps positions
        // and text aligned.
        banner_data.setAdapter(new GoodsDetailAdapter(this, goodsDataList));
        banner_data.setBannerGalleryEffect(50, 50);
        banner_data.addPageTransformer(new AlphaPageTransformer());
        // The text for the starting page is set here directly from item 0. The page listener only
        // updates it on later selections.
        tv_title.setText(goodsDataList.get(0).getTitle());
        tv_price.setText(goodsDataList.get(0).getPrice());
    }

    // 初始化动画效果
    private void initAnimation() {
        // 背景图旋转效果设置
        RotateAnimation rotateAnimation = new RotateAnimation(
                0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // The rotation above pivots at the image's centre, at 0.5 of its own width and height. A
        // linear interpolator keeps the turn rate constant, so each repeat joins the next without
        // slowing at the seam.
        LinearInterpolator interpolator = new LinearInterpolator();
        rotateAnimation.setInterpolator(interpolator);
        rotateAnimation.setDuration(4000);
        // An infinite repeat count loops the spin forever, one full turn every 4000 ms at a steady
        // speed.
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        // Started once from initData and left running with no stop call in this class.
        iv_bg.startAnimation(rotateAnimation);
    }
}
