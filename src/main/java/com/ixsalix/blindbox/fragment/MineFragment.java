/*
 * Shows the signed-in user's profile page: avatar, nickname, VIP badge, bean count, order
 * shortcuts and a grid of tool tiles. Profile data is pulled by loadUserData when the page is
 * created, resumed, shown again or pulled to refresh. Its success leads to loadBeansCount, and
 * whichever request ends that chain also closes the refresh spinner. Tapping the avatar starts a
 * second chain: a permission request, a single-image picker with crop, an upload of the chosen
 * file, an avatar change call with the string the upload returned, and then a fresh loadUserData
 * so the new avatar appears. Tool tiles are built once in initData from a fixed list, and each
 * tile picks its action by its title text.
 */
package com.ixsalix.blindbox.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.listener.OnUpdateListener;
import com.hjq.http.request.GetRequest;
import com.hjq.http.request.PostRequest;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.xuexiang.xui.utils.DensityUtils;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.config.ISListConfig;
import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.activity.BrowserActivity;
import com.ixsalix.blindbox.base.BaseFragment;
import com.ixsalix.blindbox.bean.FragmentDataBean;
import com.ixsalix.blindbox.mine.activity.MyAddressActivity;
import com.ixsalix.blindbox.mine.activity.MyBeansActivity;
import com.ixsalix.blindbox.mine.activity.MyOrderActivity;
import com.ixsalix.blindbox.mine.activity.OpenBoxRecordsActivity;
import com.ixsalix.blindbox.mine.activity.RecyclingRecordsActivity;
import com.ixsalix.blindbox.mine.activity.SettingActivity;
import com.ixsalix.blindbox.mine.bean.ToolsData;
import com.ixsalix.blindbox.net.api.UploadImageApi;
import com.ixsalix.blindbox.net.api.home.GetBeansCountApi;
import com.ixsalix.blindbox.net.api.mine.ChangeAvatorApi;
import com.ixsalix.blindbox.net.api.mine.UserInfoApi;
import com.ixsalix.blindbox.net.bean.HttpData;
import com.ixsalix.blindbox.utils.Constant;
import com.ixsalix.blindbox.utils.XToastUtils;
import com.ixsalix.blindbox.widget.AutoNewLineLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MineFragment extends BaseFragment {

    /**
     * Request code shared by selectHeadImage and onActivityResult; only results that carry this
     * code are treated as avatar picks.
     */
    private static final int REQUEST_HEAD_IMAGE_SELECT = 1;

    /**
     * Pull-to-refresh container; onRefresh never stops its spinner directly, only the failure
     * callbacks or the beans-count success do.
     */
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srl_refresh;

    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.tv_username)
    TextView tv_username;
    @BindView(R.id.iv_vip_status)
    ImageView iv_vip_status;

    @BindView(R.id.ll_owner_service)
    LinearLayout ll_owner_service;

    /**
     * Shows the string the beans-count request returns, with no formatting.
     */
    @BindView(R.id.tv_my_beans)
    TextView tv_my_beans;
    @BindView(R.id.tv_beans_details)
    TextView tv_beans_details;

    @BindView(R.id.ll_order_more)
    LinearLayout ll_order_more;
    @BindView(R.id.ll_wait_pay)
    LinearLayout ll_wait_pay;
    @BindView(R.id.ll_going)
    LinearLayout ll_going;
    @BindView(R.id.ll_finish)
    LinearLayout ll_finish;
    @BindView(R.id.ll_cancel)
    LinearLayout ll_cancel;

    /**
     * Outer section for the tool grid; initTool makes it visible only when it gets at least one
     * tool.
     */
    @BindView(R.id.ll_mine_tool)
    LinearLayout ll_mine_tool;
    /**
     * Wrapping container that gets one inflated tile per tool; it is cleared before each rebuild
     * so repeated initTool calls don't duplicate tiles.
     */
    @BindView(R.id.mine_tool)
    AutoNewLineLayout mine_tool;


    @Override
    protected FragmentDataBean getFragmentDataBean() {
        return new FragmentDataBean(2, "mine",
                "我的", R.drawable.mine_selector);
    }

    /**
     * Starts the first profile load and builds the tool grid from six fixed entries; these titles
     * must match the case labels in initTool's click switch, or the tile does nothing when tapped.
     */
    @Override
    protected void initData() {
        loadUserData();

        List<ToolsData> myToolsData = new ArrayList<>();
        myToolsData.add(new ToolsData("开盒记录", R.drawable.open_box_record_icon));
        myToolsData.add(new ToolsData("回收记录", R.drawable.recovery_record_icon));
        myToolsData.add(new ToolsData("地址管理", R.drawable.addr_manage_icon));
        myToolsData.add(new ToolsData("意见反馈", R.drawable.feedback_icon));
        myToolsData.add(new ToolsData("联系客服", R.drawable.service_icon));
        myToolsData.add(new ToolsData("设置", R.drawable.setting_icon));
        initTool(myToolsData);

    }

    /**
     * Hiding and showing the fragment does not go through onResume, so showing the page again
     * needs its own reload here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            loadUserData();
        }
    }

    /**
     * Reloads on every resume, so data is current after returning from the avatar picker, order or
     * settings screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadUserData();
    }

    /**
     * Sends clicks on the registered views to onClick below, through this fragment;
     * pull-to-refresh restarts the user-info then beans-count chain, whose callbacks end the
     * refresh animation.
     */
    @Override
    protected void initListener() {
        tv_beans_details.setOnClickListener(this);

        ll_order_more.setOnClickListener(this);
        ll_wait_pay.setOnClickListener(this);
        ll_going.setOnClickListener(this);
        ll_finish.setOnClickListener(this);
        ll_cancel.setOnClickListener(this);

        iv_avatar.setOnClickListener(this);

        srl_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadUserData();
            }
        });
    }

    /**
     * The avatar opens the picker only after both camera and storage-read permissions are granted,
     * otherwise a toast asks for them. Each order row opens MyOrderActivity with its own fixed
     * index: more 0, wait-pay 1, going 2, finish 3, cancel 5.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_avatar:
                requestPermission(new String[]{Permission.CAMERA, Permission.READ_EXTERNAL_STORAGE}, new OnPermissionResultCallback() {
                    @Override
                    public void onAllGranted() {
                        selectHeadImage();
                    }

                    @Override
                    public void onNotAllGranted() {
                        XToastUtils.toast("请先同意使用拍照和读取设备存储的权限");
                    }
                });
                break;

            case R.id.tv_beans_details:
                MyBeansActivity.startMyBeansActivity(getActivity());
                break;

            case R.id.ll_order_more:
                MyOrderActivity.startMyOrderActivity(getActivity(), 0);
                break;
            case R.id.ll_wait_pay:
                MyOrderActivity.startMyOrderActivity(getActivity(), 1);
                break;
            case R.id.ll_going:
                MyOrderActivity.startMyOrderActivity(getActivity(), 2);
                break;
            case R.id.ll_finish:
                MyOrderActivity.startMyOrderActivity(getActivity(), 3);
                break;
            case R.id.ll_cancel:
                MyOrderActivity.startMyOrderActivity(getActivity(), 5);
                break;

            default:break;
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    /**
     * Builds one fixed-width tile per tool. A null or empty list hides mine_tool and returns
     * without changing ll_mine_tool's visibility.
     */
    public void initTool(List<ToolsData> toolsData){
        if (toolsData == null || toolsData.size() == 0){
            mine_tool.setVisibility(View.GONE);
            return;
        }

        ll_mine_tool.setVisibility(View.VISIBLE);

        mine_tool.removeAllViews();

        //4列布局，扣除两侧各24dp的边距和15dp的间距
        int width = (getScreenWidth() - (DensityUtils.dp2px(getActivity(), 24)*2 + DensityUtils.dp2px(getActivity(), 15)))/4;

        // Width example: on a screen 1080px wide at density 3, 24dp is 72px and 15dp is 45px, so
        // (1080 - (144 + 45)) / 4 = 891 / 4 = 222px per tile; integer division drops the
        // remainder.
        for (ToolsData tool : toolsData){

            // Inflated with a null parent, so the layout root's own params are not kept; the
            // explicit width set below replaces them.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.mine_item_tool, null);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);

            // Each tile's listener captures its own tool and switches on its title; a title with
            // no matching case falls to default and the tap does nothing.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (tool.getTitle()){
                        case "开盒记录":
                            OpenBoxRecordsActivity.startOpenBoxRecordsActivity(getActivity());
                            break;
                        case "回收记录":
                            RecyclingRecordsActivity.startRecyclingRecordsActivity(getActivity());
                            break;
                        case "地址管理":
                            MyAddressActivity.startMyAddressActivity(getActivity());
                            break;

                        case "优惠券":
                            break;
                        case "我的收藏":
                            break;
                        // Feedback and customer service both open BrowserActivity, each with its
                        // own URL from Constant.
                        case "意见反馈":
                            BrowserActivity.startBrowserActivity(getActivity(), Constant.FEED_BACK_URL);
                            break;
                        case "联系客服":
                            BrowserActivity.startBrowserActivity(getActivity(), Constant.SERVICE_URL);
                            break;

                        case "设置":
                            SettingActivity.startSettingActivity(getActivity());
                            break;
                        default:break;
                    }

                }
            });

            ((TextView) view.findViewById(R.id.tool_item_title)).setText(tool.getTitle());
            // Icons are drawable resource ids, loaded through Glide tied to this fragment's
            // lifecycle.
            Glide.with(this)
                    .load(tool.getIcon())
                    .into(((ImageView) view.findViewById(R.id.tool_item_image)));

            mine_tool.addView(view);
        }

    }



    /**
     * First link of the refresh chain. On success it passes the data to loadUserInfo, which goes
     * on to loadBeansCount; on failure it toasts the error and ends any running refresh as failed,
     * because the beans request will not be made.
     */
    private void loadUserData(){

        EasyHttp.get(this)
                .api(new UserInfoApi())
                .request(new OnHttpListener<HttpData<UserInfoApi.UserInfo>>() {

                    @Override
                    public void onSucceed(HttpData<UserInfoApi.UserInfo> result) {
                        loadUserInfo(result.getData());

                    }

                    @Override
                    public void onFail(Exception e) {
                        XToastUtils.toast(e.getMessage());

                        if (srl_refresh.isRefreshing()){
                            srl_refresh.finishRefresh(false);
                        }

                    }
                });

    }

    /**
     * Glide crops the avatar to a circle, and the badge is user_normal for non-VIP users and
     * user_vip otherwise. The beans count is fetched only after the profile arrives, so a failed
     * profile request leaves the old count on screen.
     */
    private void loadUserInfo(UserInfoApi.UserInfo userInfo){
        Glide.with(getActivity())
                .load(userInfo.getAvatar())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(iv_avatar);

        tv_username.setText(userInfo.getNickname());
        if (!userInfo.isVip()){
            iv_vip_status.setImageResource(R.drawable.user_normal);
        }else {
            iv_vip_status.setImageResource(R.drawable.user_vip);
        }

        loadBeansCount();
    }

    /**
     * Last link of the chain: on success it sets the count text and ends a running refresh as
     * successful, and on failure it ends it as failed with no toast. The isRefreshing checks stop
     * loads started from initData, onResume or onHiddenChanged from touching the spinner.
     */
    private void loadBeansCount(){
        EasyHttp.get(this)
                .api(new GetBeansCountApi())
                .request(new OnHttpListener<HttpData<String>>() {
                    @Override
                    public void onSucceed(HttpData<String> result) {
                        // 更新旺豆数
                        tv_my_beans.setText(result.getData());

                        if (srl_refresh.isRefreshing()){
                            srl_refresh.finishRefresh(true);
                        }

                    }

                    @Override
                    public void onFail(Exception e) {
                        if (srl_refresh.isRefreshing()){
                            srl_refresh.finishRefresh(false);
                        }

                    }
                });

    }



    /**
     * Adapts the permission library's callback to OnPermissionResultCallback: onAllGranted runs
     * only when the grant report says all requested permissions were given, and every denial
     * report goes to onNotAllGranted.
     */
    private void requestPermission(String[] permissions, OnPermissionResultCallback callback){

        XXPermissions.with(this)
                // 申请多个权限
                .permission(permissions)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all){
                            callback.onAllGranted();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        callback.onNotAllGranted();

                    }

                });
    }


    /**
     * Opens the picker in single-select mode with the camera as the first entry and a 1:1 crop to
     * 200 by 200; the result comes back to onActivityResult under REQUEST_HEAD_IMAGE_SELECT.
     */
    private void selectHeadImage()
    {
        //设置参数
        ISListConfig config = new ISListConfig.Builder()
                .multiSelect(false) // 是否多选
                .rememberSelected(false) // 重新选择时是否记住上次选择过的图片
                .btnBgColor( Color.GRAY) // 选择图片按钮背景色
                .btnTextColor(Color.BLUE) // 选择图片按钮字体颜色
                .statusBarColor(Color.parseColor("#3F51B5")) // 状态栏颜色
                .backResId(R.drawable.back_light) // 返回按钮icon
                .title("头像选择") // 标题
                .titleColor(Color.WHITE) // 标题字体颜色
                .titleBgColor(Color.parseColor("#3F51B5")) // 标题栏背景色
                .cropSize(1, 1, 200, 200) // 图片裁切尺寸
                .needCrop(true) // 单选是否裁切
                .needCamera(true) // 第一个条目是否显示摄像头
                .maxNum(9) // 最大选择图片数量
                .build();
        //跳转到图片选择器
        ISNav.getInstance().toListActivity(this, config, REQUEST_HEAD_IMAGE_SELECT);

    }


    /**
     * Ignores results that are not OK and those with no Intent. For an avatar pick, the picker
     * returns paths in the "result" string list extra, and only the first path is uploaded.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && data != null){
            if (requestCode == REQUEST_HEAD_IMAGE_SELECT)
            {
                List<String> pathList = data.getStringArrayListExtra("result");
                uploadHeadImage(pathList.get(0));
            }
        }
    }

    /**
     * Uploads the chosen file and passes the string in the response data unchanged to
     * changeAvator. Upload progress is ignored, and a failure only shows a toast, so the avatar
     * stays as it was.
     */
    private void uploadHeadImage(String path){

        EasyHttp.post(this)
                .api(new UploadImageApi().setImage(new File(path)))
                .request(new OnUpdateListener<HttpData<String>>() {
                    @Override
                    public void onSucceed(HttpData<String> result) {
                        changeAvator(result.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        XToastUtils.toast(e.getMessage());
                    }

                    @Override
                    public void onProgress(int progress) {

                    }
                });
    }

    /**
     * Saves the uploaded image string as the user's avatar. The user info it returns is not used;
     * a full loadUserData reload redraws the avatar and also refreshes the beans count.
     */
    private void changeAvator(String avator){
        EasyHttp.post(this)
                .api(new ChangeAvatorApi().setAvatar(avator))
                .request(new OnHttpListener<HttpData<UserInfoApi.UserInfo>>() {
                    @Override
                    public void onSucceed(HttpData<UserInfoApi.UserInfo> result) {

                        // 拉取最新数据
                        loadUserData();

                    }

                    @Override
                    public void onFail(Exception e) {
                        XToastUtils.toast(e.getMessage());

                    }
                });
    }

    /**
     * Two-way result used by requestPermission, so callers only deal with the all-granted case and
     * the not-all-granted case.
     */
    public interface OnPermissionResultCallback{
        void onAllGranted();
        void onNotAllGranted();
    }
}
