/*
 * Builds StateListDrawable button backgrounds: a rounded rectangle in the caller's color while the
 * view is enabled, and the same shape in button_grey otherwise. The two methods differ only in the
 * corner radius dimen they read. UIUtil.createCommonButton does the same work with the radius
 * resource passed in.
 */
package com.pelnelix.ventures.usercenter.utils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.pelnelix.ventures.usercenter.R;

public class DrawableUtil {

    /**
     * Every call makes new drawables, so the returned background is not shared with other buttons.
     */
    public static StateListDrawable createCommonButton(Context mContext, int color) {
        // The dimen_20 value is converted to pixels and truncated to an int by
        // getDimensionPixelOffset.
        int btnCornerRadius = mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_20);
        GradientDrawable btnNormalDrawable = new GradientDrawable();
        btnNormalDrawable.setCornerRadius(btnCornerRadius);  //设置圆角半径
        btnNormalDrawable.setColor(color); //设置常规状态下的颜色
        btnNormalDrawable.setShape(GradientDrawable.RECTANGLE);
        GradientDrawable btnDisableDrawable = new GradientDrawable();
        btnDisableDrawable.setCornerRadius(btnCornerRadius);
        btnDisableDrawable.setColor(mContext.getResources().getColor(R.color.button_grey)); //设置禁用状态下的颜色
        btnDisableDrawable.setShape(GradientDrawable.RECTANGLE);
        //然后配置drawable的状态：可用的状态和不可用的状态
        StateListDrawable btnStateListDrawable = new StateListDrawable();
        //可用的状态
        btnStateListDrawable.addState(new int[]{android.R.attr.state_enabled}, btnNormalDrawable);
        //不可用的状态
        btnStateListDrawable.addState(new int[]{}, btnDisableDrawable);
        // The enabled entry is added before the empty state set, which matches every state; the
        // first matching entry wins, so swapping them would leave the button grey even when
        // enabled.
        return btnStateListDrawable;
    }

    /**
     * Same construction as createCommonButton, using the dimen_5 radius instead of dimen_20.
     */
    public static StateListDrawable createCommonCorner5Button(Context mContext, int color) {
        int btnCornerRadius = mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_5);
        GradientDrawable btnNormalDrawable = new GradientDrawable();
        btnNormalDrawable.setCornerRadius(btnCornerRadius);  //设置圆角半径
        btnNormalDrawable.setColor(color); //设置常规状态下的颜色
        btnNormalDrawable.setShape(GradientDrawable.RECTANGLE);
        GradientDrawable btnDisableDrawable = new GradientDrawable();
        btnDisableDrawable.setCornerRadius(btnCornerRadius);
        btnDisableDrawable.setColor(mContext.getResources().getColor(R.color.button_grey)); //设置禁用状态下的颜色
        btnDisableDrawable.setShape(GradientDrawable.RECTANGLE);
        //然后配置drawable的状态：可用的状态和不可用的状态
        StateListDrawable btnStateListDrawable = new StateListDrawable();
        //可用的状态
        btnStateListDrawable.addState(new int[]{android.R.attr.state_enabled}, btnNormalDrawable);
        //不可用的状态
        btnStateListDrawable.addState(new int[]{}, btnDisableDrawable);
        return btnStateListDrawable;
    }

}
