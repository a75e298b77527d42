/*
 * Event carrying whether the bottom navigation should be hidden.
 */
package com.pelnelix.ventures.share.event;

/**
 * 隐藏（hide为true）或显示首页的底部导航
 */
public class TablayoutEvent {
    private boolean hide;

    public boolean isHide() {
        return hide;
    }

    public void setHide(boolean hide) {
        this.hide = hide;
    }
}
