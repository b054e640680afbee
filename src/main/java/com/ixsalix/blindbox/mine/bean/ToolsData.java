/*
 * One tools entry on the mine page: a title and an icon resource id, both fixed at construction.
 */
package com.ixsalix.blindbox.mine.bean;

/**
 * 我的页面工具栏条目
 */
public class ToolsData {

    private String title;

    private int icon;

    public ToolsData(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}
