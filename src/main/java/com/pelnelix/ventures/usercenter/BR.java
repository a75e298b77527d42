/*
 * Field ids for data binding; 0 is _all, which stands for every field.
 */
package com.pelnelix.ventures.usercenter;

/**
 * 数据绑定的字段id（数据绑定编译器生成的形式）；个人中心的布局没有变量，只有_all
 */
public class BR {
    public static final int _all = 0;
}
