/*
 * A single-method callback, so it can be supplied as a lambda.
 */
package com.pelnelix.ventures.tools.change_activity;

/**
 * 返回键先交给页面处理，返回true表示页面已处理
 */
public interface BackPressListener {
    boolean onBackPress();
}
