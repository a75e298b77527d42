package com.pelnelix.ventures.usercenter.base;

import com.pelnelix.ventures.base.TMActivity;

/**
 * 个人中心页面的Activity基类
 */
public class UCBaseActivity extends TMActivity {
}
