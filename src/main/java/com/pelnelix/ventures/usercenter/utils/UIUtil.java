/*
 * Lazily created singleton offering a button background with a configurable radius and a grayscale
 * filter for windows. handleAppPlaster reads the stored appPlaster JSON, whose value field is
 * itself a JSON string. When that inner object has value 1 and the current time in seconds lies
 * strictly between start_time and end_time, the decor view of the given Dialog or Activity is
 * drawn through a zero-saturation paint. Any parse or lookup failure is logged and leaves the
 * window unchanged.
 */
package com.pelnelix.ventures.usercenter.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.tools.GsonUtil;
import com.pelnelix.ventures.tools.TMSharedP;
import com.pelnelix.ventures.usercenter.R;

import java.util.Objects;

public class UIUtil {
    private static UIUtil INSTANCE;

    private UIUtil() {

    }

    public static UIUtil getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new UIUtil();
        }
        return INSTANCE;
    }

    /**
     * 创建按钮样式
     * @param mContext
     * @param color
     * @param radius 圆角半径的dimen资源id
     * @return
     */
    public StateListDrawable createCommonButton(Context mContext, int color, int radius) {
        // radius is a dimen resource id, not pixels; passing R.dimen.dimen_20 reproduces
        // DrawableUtil.createCommonButton.
        int btnCornerRadius = mContext.getResources().getDimensionPixelOffset(radius);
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
        // The enabled entry is added first because the empty state set matches every state and the
        // first match wins.
        return  btnStateListDrawable;
    }

    public void handleAppPlaster(Context context, Object object) {
        try {
            // The preference file and key are both appPlaster; an absent or empty value applies no
            // filter.
            String appPlasterStr = TMSharedP.getString(context,"appPlaster","appPlaster");
            if(!TextUtils.isEmpty(appPlasterStr)){
                JsonObject appPlasterObj = GsonUtil.gson.fromJson(appPlasterStr,JsonObject.class);
                if(appPlasterObj.has("value")){
                    String value = appPlasterObj.get("value").getAsString();
                    // The value field is parsed a second time as JSON. Its own value key must
                    // exist and be numeric; otherwise the exception is caught and nothing changes.
                    JsonObject valueObj = GsonUtil.gson.fromJson(value,JsonObject.class);
                    if(valueObj.get("value").getAsInt() == 1){
                        // Times are compared in seconds with strict bounds. Example: start 100 and
                        // end 200 gray the window at 150, but not at 100 or at 200.
                        long time = System.currentTimeMillis()/1000;
                        if(valueObj.has("start_time") && valueObj.has("end_time") && valueObj.get("start_time").getAsLong()<time && time <valueObj.get("end_time").getAsLong()){
                            Paint grayPaint = new Paint();
                            ColorMatrix colorMatrix = new ColorMatrix();
                            // Saturation 0 maps every color to its gray level.
                            colorMatrix.setSaturation(0); // 饱和度为0 去除颜色变成黑白
                            grayPaint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
                            if (object instanceof Dialog){
                                // A hardware layer with this paint filters the whole decor view.
                                // An object that is neither a Dialog nor an Activity is ignored,
                                // and a missing window throws into the catch.
                                Objects.requireNonNull(((Dialog) object).getWindow()).getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, grayPaint);
                            }
                            if (object instanceof Activity){
                                Objects.requireNonNull(((Activity) object).getWindow()).getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, grayPaint);
                            }
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
