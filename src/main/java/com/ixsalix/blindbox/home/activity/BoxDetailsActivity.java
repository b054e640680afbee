/*
 * Shows one blind box: its title, price and four level texts come from the box passed in the
 * launching Intent, a gallery banner and a vertical list show the goods it contains, and a strip
 * offers four other boxes to switch to. initData reads the box, fills the fixed texts, then starts
 * two requests: a paged goods request whose pages pile up in goodsDataList and feed both the
 * banner and the list, and a change-list request whose full result is sampled four boxes at a
 * time. Load-more on the refresh layout fetches the next goods page. Tapping a strip box
 * relaunches this screen for that box and finishes the current one, and the open-box button hands
 * the box with a count of 1, 3 or 5 to the order screen.
 */
package com.ixsalix.blindbox.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.request.GetRequest;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;
import com.youth.banner.transformer.AlphaPageTransformer;
import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.base.BaseActivity;
import com.ixsalix.blindbox.base.BaseFragment;
import com.ixsalix.blindbox.home.adapter.GoodsDetailAdapter;
import com.ixsalix.blindbox.home.adapter.GoodsListAdapter;
import com.ixsalix.blindbox.net.api.home.ChangeBoxListApi;
import com.ixsalix.blindbox.net.api.home.GetBoxListApi;
import com.ixsalix.blindbox.net.api.home.GetGoodsApi;
import com.ixsalix.blindbox.net.bean.GoodsData;
import com.ixsalix.blindbox.net.bean.HttpData;
import com.ixsalix.blindbox.utils.XToastUtils;
import com.ixsalix.blindbox.widget.dialog.OpenBoxDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class BoxDetailsActivity extends BaseActivity {

    /**
     * The box travels under the "data" extra, the same key initData reads back with
     * getParcelableExtra, so both ends must keep that key in step.
     */
    public static void startBoxDetailActivity(Activity activity, GetBoxListApi.BoxData
            boxData) {
        Intent intent = new Intent(activity, BoxDetailsActivity.class);
        intent.putExtra("data", boxData);
        activity.startActivity(intent);
    }

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.banner_data)
    Banner banner_data;
    private ArrayList<BaseFragment> fragments;

    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.iv_open_box)
    ImageView iv_open_box;
    @BindView(R.id.tv_price)
    TextView tv_price;

    @BindView(R.id.tv_level_4)
    TextView tv_level_4;
    @BindView(R.id.tv_level_3)
    TextView tv_level_3;
    @BindView(R.id.tv_level_2)
    TextView tv_level_2;
    @BindView(R.id.tv_level_1)
    TextView tv_level_1;

    @BindView(R.id.rlv_data)
    RecyclerView rlv_data;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srl_refresh;

    @BindView(R.id.ll_change_list)
    LinearLayout ll_change_list;

    @BindView(R.id.ll_box_1)
    LinearLayout ll_box_1;
    @BindView(R.id.iv_box_1)
    ImageView iv_box_1;
    @BindView(R.id.tv_box_1)
    TextView tv_box_1;

    @BindView(R.id.ll_box_2)
    LinearLayout ll_box_2;
    @BindView(R.id.iv_box_2)
    ImageView iv_box_2;
    @BindView(R.id.tv_box_2)
    TextView tv_box_2;

    @BindView(R.id.ll_box_3)
    LinearLayout ll_box_3;
    @BindView(R.id.iv_box_3)
    ImageView iv_box_3;
    @BindView(R.id.tv_box_3)
    TextView tv_box_3;

    @BindView(R.id.ll_box_4)
    LinearLayout ll_box_4;
    @BindView(R.id.iv_box_4)
    ImageView iv_box_4;
    @BindView(R.id.tv_box_4)
    TextView tv_box_4;

    @BindView(R.id.iv_change_next)
    ImageView iv_change_next;

    private GoodsListAdapter goodsListAdapter;

    private GetBoxListApi.BoxData boxData;

    /**
     * Page number of the last goods request. It starts at 0 so that the first loadGoodsDetail call
     * asks for page 1.
     */
    private int currentPageIndex = 0;

    /**
     * Every goods page received so far, in arrival order. The banner adapter, the list adapter and
     * the page-selected listener all read this one list, and the listener indexes it by banner
     * position.
     */
    private List<GoodsData> goodsDataList;

    /**
     * The four boxes now shown in the strip, in slot order. Slots ll_box_1 to ll_box_4 index it 0
     * to 3 in onClick.
     */
    private List<GetBoxListApi.BoxData> changeListBoxData;
    /**
     * Full result of the change-list request. It stays null until that request returns at least
     * four boxes.
     */
    private List<GetBoxListApi.BoxData> totalChangeListBoxData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_box_details;
    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(this);
        iv_open_box.setOnClickListener(this);
        iv_change_next.setOnClickListener(this);
        ll_box_1.setOnClickListener(this);
        ll_box_2.setOnClickListener(this);
        ll_box_3.setOnClickListener(this);
        ll_box_4.setOnClickListener(this);
        // Uses goodsListAdapter, which initData creates, so this line needs initData to have run
        // first. A tapped item opens the goods detail screen with that item's icon.
        goodsListAdapter.setOnItemClickListener(data -> GoodsDetailsActivity.startGoodsDetailsActivity(this,data.getIcon()));
        banner_data.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the name label in step with the visible banner page. Position indexes
                // goodsDataList, the same list that backs the banner adapter.
                tv_name.setText(goodsDataList.get(position).getTitle());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        srl_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the next page; loadGoodsDetail advances currentPageIndex itself.
                loadGoodsDetail();
            }
        });
    }

    @Override
    protected void initData() {
        // The lists are created before any request starts, so callbacks and clicks that touch them
        // find them non-null.
        fragments = new ArrayList<>();
        changeListBoxData = new ArrayList<>();
        goodsDataList = new ArrayList<>();
        initRefreshLayout();
        banner_data.addBannerLifecycleObserver(this);
        rlv_data.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        goodsListAdapter = new GoodsListAdapter(this);
        rlv_data.setAdapter(goodsListAdapter);

        // The box is read before loadIntoView and loadGoodsDetail, because both dereference it:
        // one for the texts, the other for the box id.
        boxData = getIntent().getParcelableExtra("data");
        loadIntoView(boxData);
        loadGoodsDetail();
        loadChangeList();
    }

    /**
     * Pull-to-refresh is turned off and load-more is turned on, so the goods list grows page by
     * page from the bottom. The footer accent is set to a fixed gray.
     */
    private void initRefreshLayout() {
        ClassicsFooter footer = new ClassicsFooter(this);
        footer.setAccentColor(Color.parseColor("#4D4D4D"));
        srl_refresh.setRefreshFooter(footer);
        srl_refresh.setEnableRefresh(false);
        srl_refresh.setEnableLoadMore(true);
    }

    @Override
    public void onClick(View v) {
        // Strip slots 1 to 4 map to indices 0 to 3 of changeListBoxData. Each slot starts a new
        // instance of this screen for that box and then finishes this one, so the switched-from
        // screens do not pile up on the back stack.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_open_box:
                showOpenBoxDialog();
                break;
            case R.id.iv_change_next:
                loadRandomData();
                break;
            case R.id.ll_box_1:
                startBoxDetailActivity(this,changeListBoxData.get(0));
                finish();
                break;
            case R.id.ll_box_2:
                startBoxDetailActivity(this,changeListBoxData.get(1));
                finish();
                break;
            case R.id.ll_box_3:
                startBoxDetailActivity(this,changeListBoxData.get(2));
                finish();
                break;
            case R.id.ll_box_4:
                startBoxDetailActivity(this,changeListBoxData.get(3));
                finish();
                break;
        }
    }

    private void loadIntoView(GetBoxListApi.BoxData boxData) {
        tv_level_4.setText(boxData.getLevel4());
        tv_level_3.setText(boxData.getLevel3());
        tv_level_2.setText(boxData.getLevel2());
        tv_level_1.setText(boxData.getLevel1());

        tv_title.setText(boxData.getTitle());
        tv_price.setText(boxData.getPrice());
    }

    private void loadGoodsDetail() {

        // The page number goes up before the request is sent, so calls go for pages 1, 2, 3 and so
        // on, and each load-more asks for the page after the last.
        currentPageIndex++;
        EasyHttp.get(this).api(new GetGoodsApi()
                .setBoxId(boxData.getId())
                .setCurrent(currentPageIndex)).request(new OnHttpListener<HttpData<GetGoodsApi.GoodsRecords>>() {
            @Override
            public void onSucceed(HttpData<GetGoodsApi.GoodsRecords> result) {
                // On page 1 the list is emptied first, so old items never come before a fresh
                // first page.
                if (currentPageIndex == 1) {
                    goodsDataList.clear();
                }
                // A null payload or null records leaves the list as it was, but the views are
                // still redrawn from it.
                if (result.getData() != null && result.getData().getRecords() != null) {
                    goodsDataList.addAll(result.getData().getRecords());
                }
                loadGoodsDetailIntoView(goodsDataList);
                // Closes whichever indicator is running, the load-more footer or the refresh
                // header, as successful.
                if (srl_refresh.isLoading()) {
                    srl_refresh.finishLoadMore(true);
                }

                if (srl_refresh.isRefreshing()) {
                    srl_refresh.finishRefresh(true);
                }

                // An empty records list marks the end, so the footer stops offering load-more. For
                // example, page 3 returning [] sets no-more-data, while any non-empty page or a
                // null payload clears it.
                if (result.getData() != null && result.getData().getRecords() != null && result.getData().getRecords().size() <= 0) {
                    srl_refresh.setNoMoreData(true);
                } else {
                    srl_refresh.setNoMoreData(false);
                }
            }

            @Override
            public void onFail(Exception e) {
                // The failed page was not loaded, so the next load asks for it again.
                currentPageIndex--;
                // With no indicator running, as on the first automatic page load, the error is
                // shown as a toast. Otherwise the running indicator is closed as failed and no
                // toast appears.
                if (!srl_refresh.isLoading() && !srl_refresh.isRefreshing()) {
                    XToastUtils.toast(e.getMessage());
                } else {
                    if (srl_refresh.isLoading()) {
                        srl_refresh.finishLoadMore(false);
                    } else {
                        srl_refresh.finishRefresh(false);
                    }
                    srl_refresh.finishLoadMore(false);
                }
            }
        });
    }

    /**
     * Each call builds a new GoodsDetailAdapter over the whole accumulated list and sets it on the
     * banner, so after every page the banner shows all goods so far and the name label resets to
     * the first item's title. The list adapter gets the same list object.
     */
    private void loadGoodsDetailIntoView(List<GoodsData> datas) {
        GoodsDetailAdapter goodsDetailAdapter = new GoodsDetailAdapter(BoxDetailsActivity.this, datas);
        banner_data.setAdapter(goodsDetailAdapter);
        banner_data.setBannerGalleryEffect(50, 50);
        banner_data.addPageTransformer(new AlphaPageTransformer());
        if (!datas.isEmpty()) {
            tv_name.setText(datas.get(0).getTitle());
        }

        goodsListAdapter.setGoodsDataList(datas);
    }

    /**
     * Each dialog choice passes the box and a count of 1, 3 or 5 to PlaceOrderActivity and then
     * dismisses the dialog. The dialog is shown with an empty tag.
     */
    private void showOpenBoxDialog() {
        OpenBoxDialog openBoxDialog = OpenBoxDialog.init(boxData);
        openBoxDialog.setOnActionClickListener(new OpenBoxDialog.OnActionClickListener() {
            @Override
            public void onOneClick(OpenBoxDialog dialog, GetBoxListApi.BoxData data) {
                PlaceOrderActivity.startPlaceOrderActivity(BoxDetailsActivity.this, data, 1);
                dialog.dismiss();
            }

            @Override
            public void onThreeClick(OpenBoxDialog dialog, GetBoxListApi.BoxData data) {
                PlaceOrderActivity.startPlaceOrderActivity(BoxDetailsActivity.this, data, 3);
                dialog.dismiss();
            }

            @Override
            public void onFiveClick(OpenBoxDialog dialog, GetBoxListApi.BoxData data) {
                PlaceOrderActivity.startPlaceOrderActivity(BoxDetailsActivity.this, data, 5);
                dialog.dismiss();
            }
        });
        openBoxDialog.show(getSupportFragmentManager(), "");
    }

    // Picks four distinct boxes at random from the full change list
    private void loadRandomData() {
        // Random indices are drawn until four entries not already present by equals are collected.
        // For example, with six boxes, draws 2, 5, 2, 0, 3 give [2, 5, 0, 3], because the repeated
        // 2 is skipped. loadChangeList calls this only after storing a list of at least four, and
        // iv_change_next calls it again to reshuffle.
        changeListBoxData.clear();
        while (changeListBoxData.size() < 4) {
            Random random = new Random();
            int index = random.nextInt(totalChangeListBoxData.size());
            if (!changeListBoxData.contains(totalChangeListBoxData.get(index))) {
                changeListBoxData.add(totalChangeListBoxData.get(index));
            }

        }
        loadChangeListIntoView();
    }

    private void loadChangeList() {
        EasyHttp.get(this).api(new ChangeBoxListApi()).request(new OnHttpListener<HttpData<List<GetBoxListApi.BoxData>>>() {
            @Override
            public void onSucceed(HttpData<List<GetBoxListApi.BoxData>> result) {
                // With a null list or fewer than four boxes, nothing is stored and loadRandomData
                // is not called, so this code never makes the strip visible.
                if (result.getData() == null || result.getData().size() < 4) {
                    return;
                }
                totalChangeListBoxData = result.getData();
                loadRandomData();
            }

            @Override
            public void onFail(Exception e) {
                XToastUtils.toast(e.getMessage());
            }
        });
    }

    /**
     * Each slot's picture is loaded through Glide and its title set from the same index that
     * onClick uses for that slot. The strip is made visible only after all four slots are filled.
     */
    private void loadChangeListIntoView(){
        Glide.with(this).load(changeListBoxData.get(0).getPic()).into(iv_box_1);
        tv_box_1.setText(changeListBoxData.get(0).getTitle());

        Glide.with(this).load(changeListBoxData.get(1).getPic()).into(iv_box_2);
        tv_box_2.setText(changeListBoxData.get(1).getTitle());

        Glide.with(this).load(changeListBoxData.get(2).getPic()).into(iv_box_3);
        tv_box_3.setText(changeListBoxData.get(2).getTitle());

        Glide.with(this).load(changeListBoxData.get(3).getPic()).into(iv_box_4);
        tv_box_4.setText(changeListBoxData.get(3).getTitle());
        ll_change_list.setVisibility(View.VISIBLE);
    }
}
