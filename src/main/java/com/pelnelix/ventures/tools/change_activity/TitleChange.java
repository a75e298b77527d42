/*
 * Each call only requests the change and returns nothing; the implementer decides how the bar
 * appears or goes.
 */
package com.pelnelix.ventures.tools.change_activity;

/**
 * 宿主页面的标题栏，由承载的页面唤起或隐藏
 */
public interface TitleChange {
    void showTitle();

    void hideTitle();
}
