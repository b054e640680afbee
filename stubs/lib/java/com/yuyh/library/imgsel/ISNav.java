// Stand-in for the image selector's ISNav (com.yuyh.library.imgsel), written from this app's callers
// (BaseApplication, MineFragment): keeps the app's ImageLoader and opens the picture list
// (ui.ISListActivity), whose result comes back to the fragment's onActivityResult.
package com.yuyh.library.imgsel;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISListConfig;
import com.yuyh.library.imgsel.ui.ISListActivity;

public final class ISNav {

    private static final ISNav INSTANCE = new ISNav();

    private ImageLoader imageLoader;

    private ISNav() {
    }

    public static ISNav getInstance() {
        return INSTANCE;
    }

    public void init(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    /** 打开图片列表；选中的路径以 "result"（ArrayList<String>）返回给 fragment 的 onActivityResult */
    public void toListActivity(Fragment fragment, ISListConfig config, int requestCode) {
        Intent intent = new Intent(fragment.requireActivity(), ISListActivity.class);
        intent.putExtra(ISListActivity.EXTRA_CONFIG, config);
        fragment.startActivityForResult(intent, requestCode);
    }
}
