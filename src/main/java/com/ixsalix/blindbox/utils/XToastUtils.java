/*
 * Shows toasts with the application context from BaseApplication. A call from a background thread
 * is posted to the main looper, so its toast appears on a later main-thread turn. Only null is
 * skipped; an empty string is still shown.
 */
package com.ixsalix.blindbox.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.ixsalix.blindbox.base.BaseApplication;

/**
 * Toast工具：可在任意线程调用，空内容不提示
 */
public class XToastUtils {

    /**
     * Bound to the main looper when the class loads, so posted runnables run on the UI thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void toast(String message) {
        if (message == null) {
            return;
        }
        // Comparing loopers detects whether the caller is already on the main thread, where the
        // toast can be shown directly.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(BaseApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(BaseApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
