/*
 * Supplies tab titles for a MagicIndicator CommonNavigator, building one
 * ScaleTransitionPagerTitleView per string in titleDataList, with no indicator drawn. The tab
 * count follows the list size. Each title's clicks go to a SpecialColumnTitleClickListener that
 * holds this adapter and the title's index.
 */
package org.quavetor.app.ui

import android.content.Context
import android.graphics.Color
import com.pelnelix.ventures.bean.utils.TMSharedPUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import org.quavetor.app.R
import org.quavetor.app.widget.ScaleTransitionPagerTitleView

/**
 * 专栏tab适配器
 */
class SpecialColumnTabAdapter(
        val fragment: DiscloseHomeFragment,
        private val titleDataList: ArrayList<String>,
        val commonNavigator: CommonNavigator
) : CommonNavigatorAdapter() {
    override fun getCount(): Int {
        return titleDataList.size
    }

    override fun getTitleView(context: Context?, index: Int): IPagerTitleView? {
        val titleView = ScaleTransitionPagerTitleView(context)
        titleView.normalColor = fragment.resources.getColor(R.color.color_333033)
        // The selected color is parsed from the stored theme color string each time a title is
        // created. The normal color is a fixed resource.
        titleView.selectedColor = Color.parseColor(TMSharedPUtil.getTMThemeColor(context))
        titleView.textSize = 18f
        titleView.text = titleDataList[index]
        titleView.setOnClickListener(SpecialColumnTitleClickListener(this, index))
        return titleView
    }

    /**
     * Returning null leaves the tabs without an indicator.
     */
    override fun getIndicator(context: Context?): IPagerIndicator? {
        return null
    }
}
