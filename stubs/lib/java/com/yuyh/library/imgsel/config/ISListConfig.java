// Stand-in for the image selector's ISListConfig (com.yuyh.library.imgsel.config), written from this app's
// callers (MineFragment.selectHeadImage). The stand-in list (ui.ISListActivity) uses the title bar settings
// and always returns one picture; crop, camera, multi-select and button settings are taken but not acted on.
package com.yuyh.library.imgsel.config;

import java.io.Serializable;

public class ISListConfig implements Serializable {

    public int backResId;
    public String title;
    public int titleColor;
    public int titleBgColor;

    private ISListConfig(Builder builder) {
        backResId = builder.backResId;
        title = builder.title;
        titleColor = builder.titleColor;
        titleBgColor = builder.titleBgColor;
    }

    public static class Builder {

        private int backResId;
        private String title;
        private int titleColor;
        private int titleBgColor;

        /** 是否多选 */
        public Builder multiSelect(boolean multiSelect) {
            return this;
        }

        /** 重新选择时是否记住上次选择过的图片 */
        public Builder rememberSelected(boolean rememberSelected) {
            return this;
        }

        public Builder btnBgColor(int btnBgColor) {
            return this;
        }

        public Builder btnTextColor(int btnTextColor) {
            return this;
        }

        public Builder statusBarColor(int statusBarColor) {
            return this;
        }

        /** 返回按钮图标 */
        public Builder backResId(int backResId) {
            this.backResId = backResId;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder titleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public Builder titleBgColor(int titleBgColor) {
            this.titleBgColor = titleBgColor;
            return this;
        }

        /** 裁切比例与输出尺寸 */
        public Builder cropSize(int aspectX, int aspectY, int outputX, int outputY) {
            return this;
        }

        public Builder needCrop(boolean needCrop) {
            return this;
        }

        public Builder needCamera(boolean needCamera) {
            return this;
        }

        public Builder maxNum(int maxNum) {
            return this;
        }

        public ISListConfig build() {
            return new ISListConfig(this);
        }
    }
}
