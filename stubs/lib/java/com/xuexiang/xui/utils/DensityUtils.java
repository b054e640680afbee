// Stand-in for XUI's DensityUtils (com.xuexiang.xui.utils), written from this app's callers: dp2px only.
package com.xuexiang.xui.utils;

import android.content.Context;

public final class DensityUtils {

    private DensityUtils() {
    }

    /** dp 转 px（四舍五入） */
    public static int dp2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
