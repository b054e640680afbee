/*
 * Hosts the app's tab screens under a bottom navigation bar, building the tab list by scanning the
 * APK's dex for classes in com.ixsalix.blindbox.fragment whose names end in Fragment. initData
 * drops fragments the system restored, instantiates and sorts the scanned ones, adds one menu item
 * per tab and shows the tab named by the pointPosition extra. switchContent is the one path for
 * changing tabs: it hides the current fragment, adds or shows the target, checks its menu item and
 * records the position in the static pointPosition, which onResume uses to reselect the tab.
 */
package com.ixsalix.blindbox.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.base.BaseActivity;
import com.ixsalix.blindbox.base.BaseFragment;
import com.ixsalix.blindbox.manager.ActivityManager;
import com.ixsalix.blindbox.utils.XToastUtils;

import dalvik.system.DexFile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public class MainActivity extends BaseActivity {
    /**
     * Index of the tab last shown; static, so it outlives this instance, and overwritten from the
     * launch intent in initData.
     */
    public volatile static int pointPosition = 0;

    public static void startMainActivity(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }

    // 标签页列表
    private List<BaseFragment> allFragmentList;
    private List<BaseFragment> showFragmentList;

    private BaseFragment currentFragment;

    @BindView(R.id.nav_view)
    BottomNavigationView nav_view;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applies the stored tab; switchContent does nothing when that tab is already current,
        // so this matters only when pointPosition was changed elsewhere.
        switchContent(showFragmentList.get(pointPosition), pointPosition);
    }

    @Override
    protected void initListener() {
        // Matches the tapped item id against each fragment's index; returning false stops the bar
        // from checking the item itself, so switchContent checks it instead.
        nav_view.setOnNavigationItemSelectedListener(item -> {
            for (BaseFragment baseFragment : showFragmentList) {
                if (baseFragment.fragmentDataBean.getIndex() == item.getItemId()) {
                    switchContent(baseFragment, item.getItemId());
                }
            }
            return false;
        });
    }

    @Override
    protected void initData() {
        pointPosition = getIntent().getIntExtra("pointPosition", 0);

        nav_view.setItemIconTintList(null);
        // 重建时系统恢复的旧Fragment先移除，以免与新建的叠在一起
        FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseFragment) {
                restored.remove(fragment);
            }
        }
        restored.commitNow();
        allFragmentList = loadFragments();

        if (showFragmentList == null)
            showFragmentList = new ArrayList<>();
        // showFragmentList is refilled as a copy of every loaded tab, and menu item ids and orders
        // are its positions 0..n-1, which the selection listener and setChecked expect to equal
        // each fragment's index.
        showFragmentList.clear();

        for (int i = 0; i < allFragmentList.size(); i++) {
            showFragmentList.add(allFragmentList.get(i));
        }

        for (int i = 0; i < showFragmentList.size(); i++) {
            nav_view.getMenu().add(0, i, i, showFragmentList.get(i).fragmentDataBean.getTitle());
            nav_view.getMenu().getItem(i).setIcon(showFragmentList.get(i).fragmentDataBean.getIconSelector());
        }

        // An extra beyond the loaded tabs, e.g. 3 with three tabs, makes this get throw.
        switchContent(showFragmentList.get(pointPosition), pointPosition);
    }

    // Fragment切换
    public void switchFragment(int position) {
        // Entry point for other components; position must be a valid index into showFragmentList.
        switchContent(showFragmentList.get(position), position);
    }

    // Fragment切换
    private void switchContent(BaseFragment to, int position) {
        // Selecting the tab that is already current does nothing.
        if (currentFragment != to) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // 先判断是否被add过
            if (!to.isAdded()) {
                // 隐藏当前的fragment，add下一个到Activity中
                if (currentFragment != null) {
                    transaction.hide(currentFragment).add(R.id.fl_content, to, "").commit();
                } else {
                    transaction.add(R.id.fl_content, to, "").commit();
                }
            } else {
                // 隐藏当前的fragment，显示下一个
                if (currentFragment != null) {
                    transaction.hide(currentFragment).show(to).commit();
                } else {
                    transaction.show(to).commit();
                }
            }
            currentFragment = to;

            // Checks the menu item found by the fragment's index, so each index must be a valid
            // menu position.
            nav_view.getMenu().getItem(to.fragmentDataBean.getIndex()).setChecked(true);
            pointPosition = position;
        }
    }

    private List<BaseFragment> loadFragments() {
        List<BaseFragment> loadedFragments = new ArrayList<>();
        List<String> fragmentNames = getClassName("com.ixsalix.blindbox.fragment");
        for (String name : fragmentNames) {
            try {
                // A class that cannot be instantiated, such as one lacking a public no-argument
                // constructor, is logged and skipped; the rest are ordered by BaseFragment's own
                // comparison.
                BaseFragment baseFragment = (BaseFragment) Class.forName(name).newInstance();
                loadedFragments.add(baseFragment);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Collections.sort(loadedFragments);
        return loadedFragments;
    }

    private List<String> getClassName(String packageName) {
        List<String> classNameList = new ArrayList<>();
        try {
            DexFile df = new DexFile(getPackageCodePath());//通过DexFile查找当前的APK中可执行文件
            Enumeration<String> enumeration = df.entries();//获取df中的元素  这里包含了所有可执行的类名 该类名包含了包名+类名的方式
            while (enumeration.hasMoreElements()) {
                String className = enumeration.nextElement();
                // Substring match, so subpackages under the prefix and nested classes ending in
                // Fragment also qualify; on an I/O error the list comes back empty and no tabs are
                // built.
                if (className.contains(packageName) && className.endsWith("Fragment")) {
                    classNameList.add(className);
                }
            }
            df.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return classNameList;
    }

    private long lastClickTime = 0L;

    @Override
    public void onBackPressed() {
        // Double-back exit: presses at 10,000 ms and 11,000 ms differ by 1,000, under 1,500, and
        // close all activities, while presses at 10,000 and 12,000 only restart the window and
        // toast again.
        long currentTime = System.currentTimeMillis();
        //如果连续点击，计时时间间隔 小于1500ms 即为退出
        if (currentTime - lastClickTime < 1500) {
            //调用onDestroy
            ActivityManager.getInstance().finishAllActivities();
        } else {
            lastClickTime = currentTime;
            XToastUtils.toast("再按一次退出程序");
        }
    }
}
