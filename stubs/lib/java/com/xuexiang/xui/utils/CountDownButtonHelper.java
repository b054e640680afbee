// Stand-in for XUI's CountDownButtonHelper (com.xuexiang.xui.utils), written from this app's callers
// (LoginActivity): a real per-second countdown on the main thread; the button is disabled while it runs.
package com.xuexiang.xui.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class CountDownButtonHelper {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView button;
    private final int seconds;
    private int remaining;
    private OnCountDownListener listener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remaining--;
            if (remaining > 0) {
                if (listener != null) {
                    listener.onCountDown(remaining);
                }
                handler.postDelayed(this, 1000);
            } else {
                button.setEnabled(true);
                if (listener != null) {
                    listener.onFinished();
                }
            }
        }
    };

    /**
     * @param button  倒计时的按钮
     * @param seconds 倒计时秒数
     */
    public CountDownButtonHelper(TextView button, int seconds) {
        this.button = button;
        this.seconds = seconds;
    }

    public void setOnCountDownListener(OnCountDownListener listener) {
        this.listener = listener;
    }

    /** 开始倒计时：每秒回调剩余秒数，结束时回调 onFinished */
    public void start() {
        handler.removeCallbacks(tick);
        remaining = seconds;
        button.setEnabled(false);
        handler.postDelayed(tick, 1000);
    }

    /** 取消倒计时 */
    public void recycle() {
        handler.removeCallbacks(tick);
    }

    public interface OnCountDownListener {

        void onCountDown(int time);

        void onFinished();
    }
}
