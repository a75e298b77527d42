package com.pelnelix.ventures.activity.popup.utils;

import com.pelnelix.ventures.tools.TMStatusBarUtil;

/**
 * 活动弹窗模块的状态栏工具，同TMStatusBarUtil
 */
public class StatusBarUtil extends TMStatusBarUtil {
}
