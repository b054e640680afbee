/*
 * Converts a dp value to pixels for the given context by delegating to XUI's DensityUtils.
 */
package com.ixsalix.blindbox.utils;

import android.content.Context;

import com.xuexiang.xui.utils.DensityUtils;

/**
 * 尺寸转换
 */
public class DensityUtil {

    /**
     * dp转px
     */
    public static int dip2px(Context context, float dpValue) {
        return DensityUtils.dp2px(context, dpValue);
    }
}
