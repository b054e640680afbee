// Stand-in for the image selector's ImageLoader (com.yuyh.library.imgsel.common), written from this app's
// callers (BaseApplication.initImageSelector): the app shows each picture with its own loader (Glide).
package com.yuyh.library.imgsel.common;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {

    void displayImage(Context context, String path, ImageView imageView);
}
