/*
 * Base for the app's fragments. onCreateView inflates and binds the subclass layout. onViewCreated
 * then runs initData followed by initListener, and onStart sizes the optional status bar
 * placeholder. Fragments are ordered by the index in the FragmentDataBean that a subclass supplies
 * by overriding getFragmentDataBean.
 */
package com.ixsalix.blindbox.base;

import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xuexiang.xui.utils.DensityUtils;
import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.bean.FragmentDataBean;
import com.ixsalix.blindbox.widget.dialog.loadingDialog.SimpleLoadDialog;

public abstract class BaseFragment extends Fragment implements View.OnClickListener, Comparable<BaseFragment> {

    private SimpleLoadDialog loadDialog;
    @BindView(R.id.status_bar_view)
    View statusBarView;

    /**
     * Stays 0 until onStart finds a placeholder view, so getStatusBarHeight returns 0 for layouts
     * without one.
     */
    int statusBarHeight = 0;

    /**
     * Filled in during construction by the overridable getFragmentDataBean. An override therefore
     * runs before the subclass's own field initialisers and can only use values already available
     * at that point.
     */
    public FragmentDataBean fragmentDataBean = getFragmentDataBean();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), null);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (statusBarView != null) {
            int statusBarId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            statusBarHeight = DensityUtils.dp2px(getActivity(), 25);
            if (statusBarId != 0) {
                statusBarHeight = getResources().getDimensionPixelSize(statusBarId);
            }

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusBarView.getLayoutParams();
            layoutParams.height = statusBarHeight;
            statusBarView.setLayoutParams(layoutParams);
        }
    }

    public int getStatusBarHeight() {
        return statusBarHeight;
    }

    /**
     * Returns the width of the default display in pixels. The fragment must be attached to an
     * activity when this is called.
     */
    public int getScreenWidth() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.x;
    }

    protected void setStatusBarColor(int color) {
        if (statusBarView != null) {
            statusBarView.setBackgroundColor(color);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // These hooks run after onCreateView has returned and binding is done, so the bound views
        // are available to them.
        initData();
        initListener();
    }

    protected abstract int getLayoutId();

    protected abstract void initData();

    protected abstract void initListener();

    public SimpleLoadDialog getLoadDialog() {
        if (loadDialog == null) {
            loadDialog = new SimpleLoadDialog(getActivity(), null, true);
        }
        return loadDialog;
    }

    @Override
    public int compareTo(BaseFragment fragment) {
        // Sorts by ascending index, so index 1 comes before 3 and equal indices compare as 0. Both
        // fragments must supply a non-null FragmentDataBean.
        if (fragmentDataBean.getIndex() > fragment.getFragmentDataBean().getIndex()) {
            return 1;
        } else if (fragmentDataBean.getIndex() < fragment.getFragmentDataBean().getIndex()) {
            return -1;
        }
        return 0;
    }

    /**
     * The default supplies no data; subclasses override it to give their index.
     */
    protected FragmentDataBean getFragmentDataBean() {
        return null;
    }
}
