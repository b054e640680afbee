/*
 * Hosts six order-list tabs with a search box above them; each tab is a MyOrderListFragment with a
 * "status" argument from 0 to 5. initData builds titles and fragments in matching order, attaches
 * them to the pager and opens the tab named by the launching intent. The page-change listener
 * keeps currentSelectPage on the visible tab, and the keyboard's search action sends the trimmed
 * text to the fragment at that index. dispatchTouchEvent drops focus from the search box when a
 * press lands outside it.
 */
package com.ixsalix.blindbox.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.base.BaseActivity;
import com.ixsalix.blindbox.base.BaseFragment;
import com.ixsalix.blindbox.mine.adapter.MyOrderViewPagerAdapter;
import com.ixsalix.blindbox.mine.fragment.MyOrderListFragment;

import java.util.ArrayList;

public class MyOrderActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.ll_search)
    LinearLayout ll_search;

    @BindView(R.id.et_search)
    EditText et_search;

    @BindView(R.id.tab_items)
    TabLayout tab_items;

    @BindView(R.id.vp_list)
    ViewPager vp_list;

    private ArrayList<String> titles;
    private ArrayList<BaseFragment> fragments;
    /**
     * Index into fragments of the tab on screen. It must stay within 0 to 5, because the search
     * handler casts and calls the fragment at this index.
     */
    private int currentSelectPage = 0;
    /**
     * Last submitted search, trimmed. It starts empty rather than null and changes only on the
     * keyboard search action.
     */
    private String searchText = "";

    /**
     * Example: passing 2 opens the activity on the third tab, whose fragment was created with
     * status 2.
     */
    public static void startMyOrderActivity(Activity activity, int currentSelectPage)
    {
        Intent intent = new Intent(activity, MyOrderActivity.class);
        intent.putExtra("currentSelectPage", currentSelectPage);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_order;
    }

    public String getSearchText() {
        return searchText;
    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(this);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String content = et_search.getText().toString().trim();
                // Only the search action is consumed; returning false for any other action leaves
                // it to the default editor handling.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    //清除焦点
                    et_search.clearFocus();
                    searchText = content;
                    // Every entry in fragments is a MyOrderListFragment, so this cast holds; only
                    // the fragment of the visible tab is given the search text here.
                    MyOrderListFragment myOrderListFragment = (MyOrderListFragment)fragments.get(currentSelectPage);
                    myOrderListFragment.searchAction(searchText);
                    return true;
                }
                return false;
            }
        });
        et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus switches to the lighter hint colour, and losing focus restores the
                // darker one.
                if (hasFocus) {
                    et_search.setHintTextColor(Color.parseColor("#CCCCCC"));
                } else {
                    et_search.setHintTextColor(Color.parseColor("#999999"));
                }
            }
        });
        vp_list.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps currentSelectPage in step with swipes and tab taps, so a search goes to
                // the tab the user sees.
                currentSelectPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     *获取Activity触摸事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a press is checked: if the focused view is an EditText and the press falls outside
        // it, that box loses focus. Either way the event then goes through normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isShouldHideInput(this.getCurrentFocus(), ev)) {
                et_search.clearFocus();
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when v is an EditText and the touch falls strictly outside its window
     * rectangle; a null view or any other view gives false. Example: a box at left 40, top 100,
     * width 200, height 60 spans x 40 to 240 and y 100 to 160. A touch at (100, 130) gives false,
     * one at (300, 130) gives true, and a touch exactly on an edge counts as outside.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void initData() {

        // Defaults to the first tab, status 0, when the intent carries no page extra.
        currentSelectPage = getIntent().getIntExtra("currentSelectPage", 0);

        titles = new ArrayList<>();
        fragments = new ArrayList<>();

        titles.add("全部");
        titles.add("待付款");
        titles.add("进行中");
        titles.add("已完成");
        titles.add("已退款");
        titles.add("已取消");

        MyOrderListFragment myOrderListFragment = new MyOrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status", 0);
        myOrderListFragment.setArguments(bundle);
        fragments.add(myOrderListFragment);

        MyOrderListFragment myOrderListFragment2 = new MyOrderListFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("status", 1);
        myOrderListFragment2.setArguments(bundle2);
        fragments.add(myOrderListFragment2);

        MyOrderListFragment myOrderListFragment3 = new MyOrderListFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putInt("status", 2);
        myOrderListFragment3.setArguments(bundle3);
        fragments.add(myOrderListFragment3);

        MyOrderListFragment myOrderListFragment4 = new MyOrderListFragment();
        Bundle bundle4 = new Bundle();
        bundle4.putInt("status", 3);
        myOrderListFragment4.setArguments(bundle4);
        fragments.add(myOrderListFragment4);

        MyOrderListFragment myOrderListFragment5 = new MyOrderListFragment();
        Bundle bundle5 = new Bundle();
        bundle5.putInt("status", 4);
        myOrderListFragment5.setArguments(bundle5);
        fragments.add(myOrderListFragment5);

        MyOrderListFragment myOrderListFragment6 = new MyOrderListFragment();
        Bundle bundle6 = new Bundle();
        bundle6.putInt("status", 5);
        myOrderListFragment6.setArguments(bundle6);
        fragments.add(myOrderListFragment6);

        MyOrderViewPagerAdapter adapter = new MyOrderViewPagerAdapter(getSupportFragmentManager() ,titles, fragments);
        vp_list.setAdapter(adapter);
        tab_items.setupWithViewPager(vp_list);

        // Opens the tab requested by the launching intent; for example, extra 4 shows the 已退款 tab,
        // whose fragment has status 4.
        vp_list.setCurrentItem(currentSelectPage);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }
}
