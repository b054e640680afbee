/*
 * Holds one bottom tab's position, title and icon selector resource, fixed at construction because
 * the class has no setters.
 */
package com.ixsalix.blindbox.bean;

/**
 * 主页底部Tab对应的Fragment信息
 */
public class FragmentDataBean {

    // Tab位置，也是菜单项id
    private int index;
    // Tab标题
    private String title;
    // Tab图标（selector）
    private int iconSelector;

    public FragmentDataBean(int index, String name, String title, int iconSelector) {
        this.index = index;
        this.title = title;
        this.iconSelector = iconSelector;
    }

    public int getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }

    public int getIconSelector() {
        return iconSelector;
    }
}
