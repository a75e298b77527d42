package com.quavovik.tm_new_time.entrance.frag;

import com.quavovik.tm_new_time.container.TMWebContainerFragment;

/**
 * 新JS模块的网页页面（JumpUtil.gotoNewJS按类名打开）：加载参数param中的urlStr，
 * 标题栏由容器按tmHideNavgation显示或隐藏
 */
public class TmNewJsFragment extends TMWebContainerFragment {
}
