/*
 * One share-panel item: an icon value and its label text.
 */
package com.pelnelix.ventures.share.bean;

/**
 * 分享面板的一项：图标与文字
 */
public class TMSharePlatformIcon {
    private int icon;
    private String text;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
