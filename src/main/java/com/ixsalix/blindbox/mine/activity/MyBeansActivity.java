/*
 * Shows the user's bean balance above a three-tab pager of bean detail lists. initData builds the
 * tab titles and the BeansDetailFragment list in matching order, hands both to
 * MyBeansViewPagerAdapter and links the TabLayout to the pager. It then requests the balance over
 * HTTP and writes it into tv_beans_count. initListener routes clicks on the back arrow and on the
 * explanation row to this activity's onClick.
 */
package com.ixsalix.blindbox.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.base.BaseActivity;
import com.ixsalix.blindbox.base.BaseFragment;
import com.ixsalix.blindbox.mine.adapter.MyBeansViewPagerAdapter;
import com.ixsalix.blindbox.mine.fragment.BeansDetailFragment;
import com.ixsalix.blindbox.net.api.home.GetBeansCountApi;
import com.ixsalix.blindbox.net.bean.HttpData;
import com.ixsalix.blindbox.utils.XToastUtils;
import com.ixsalix.blindbox.widget.dialog.BeansTipsDialog;

import java.util.ArrayList;

public class MyBeansActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.tv_beans_count)
    TextView tv_beans_count;

    @BindView(R.id.ll_cant_withdrawal_explain)
    LinearLayout ll_cant_withdrawal_explain;

    @BindView(R.id.tab_items)
    TabLayout tab_items;

    @BindView(R.id.vp_list)
    ViewPager vp_list;

    private ArrayList<String> titles;
    private ArrayList<BaseFragment> fragments;

    /**
     * Opens this screen from any activity; it takes no extras.
     */
    public static void startMyBeansActivity(Activity activity)
    {
        Intent intent = new Intent(activity, MyBeansActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_beans;
    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(this);
        ll_cant_withdrawal_explain.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        titles = new ArrayList<>();
        fragments = new ArrayList<>();

        // Titles are matched to fragments by position: index 0 labels the fragment created with
        // type 1 below, index 1 labels type 2 and index 2 labels type 3.
        titles.add("全部");
        titles.add("收入");
        titles.add("支出");

        // Each fragment is told its list kind only through the int argument "type", set to 1, 2 or
        // 3.
        BeansDetailFragment beansDetailFragment1 = new BeansDetailFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("type", 1);
        beansDetailFragment1.setArguments(bundle1);
        fragments.add(beansDetailFragment1);

        BeansDetailFragment beansDetailFragment2 = new BeansDetailFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("type", 2);
        beansDetailFragment2.setArguments(bundle2);
        fragments.add(beansDetailFragment2);

        BeansDetailFragment beansDetailFragment3 = new BeansDetailFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putInt("type", 3);
        beansDetailFragment3.setArguments(bundle3);
        fragments.add(beansDetailFragment3);

        MyBeansViewPagerAdapter adapter = new MyBeansViewPagerAdapter(getSupportFragmentManager() ,titles, fragments);
        vp_list.setAdapter(adapter);
        // setupWithViewPager builds the tabs from the adapter's page titles, so the tab row
        // follows the titles list.
        tab_items.setupWithViewPager(vp_list);

        loadBeansCount();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_cant_withdrawal_explain:
                BeansTipsDialog.init().show(getSupportFragmentManager(), "");
                break;
            default:
                break;
        }
    }

    /**
     * 获取豆子数量
     */
    private void loadBeansCount()
    {
        EasyHttp.get(this).api(new GetBeansCountApi()).
                request(new OnHttpListener<HttpData<String>>() {
                    @Override
                    public void onSucceed(HttpData<String> response) {
                        // The balance arrives as a string in the data field and is shown as-is,
                        // with no number formatting.
                        tv_beans_count.setText(response.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        // On a failed request the count text is left untouched, and only the
                        // exception message is toasted.
                        XToastUtils.toast(e.getMessage());
                    }
                });
    }
}
