package org.quavetor.app.util

import android.app.Activity
import android.graphics.Color
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import com.pelnelix.ventures.bean.utils.TMSharedPUtil

/** Colours the module's bars and icons from the app's config. */
object ToolUtil {
    fun reSetToolBarBg(toolbar: Toolbar?) {
        toolbar?.setBackgroundColor(Color.parseColor(TMSharedPUtil.getTMTitleBgColor(toolbar.context)))
    }

    fun initTitleBar(activity: Activity, titleBar: FrameLayout?) {
        titleBar?.setBackgroundColor(Color.parseColor(TMSharedPUtil.getTMTitleBgColor(activity)))
    }

    fun setImageThemeColor(image: ImageView?) {
        image?.setColorFilter(Color.parseColor(TMSharedPUtil.getTMThemeColor(image.context)))
    }
}
