/*
 * Builds an untitled dialog whose whole view is a padded, translucent black box with an
 * indeterminate ProgressBar in its centre, made in code without a layout file.
 */
package com.ixsalix.blindbox.widget.dialog.loadingDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.ixsalix.blindbox.utils.DensityUtil;

/**
 * 加载中弹窗：只转圈
 */
public class SimpleLoadDialog extends Dialog {

    /**
     * @param message    提示文字（调用方都传null，不显示）
     * @param cancelable 是否可按返回键取消
     */
    public SimpleLoadDialog(Context context, String message, boolean cancelable) {
        super(context);
        // Must come before setContentView, as Android rejects window features requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        int padding = DensityUtil.dip2px(context, 20);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(padding, padding, padding, padding);
        // Alpha 0x99 (about 60%) over black.
        content.setBackgroundColor(Color.parseColor("#99000000"));

        // Only the spinner is added; message plays no part in the layout.
        content.addView(new ProgressBar(context));
        setContentView(content);

        if (getWindow() != null) {
            // A transparent window background leaves only the translucent box visible, with no
            // default dialog frame.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCancelable(cancelable);
        // Touches outside never dismiss; back does only when cancelable is true.
        setCanceledOnTouchOutside(false);
    }
}
