package org.quavetor.app.ui

import android.view.View
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.quavetor.app.R

class SpecialColumnTitleClickListener(private val outer: SpecialColumnTabAdapter, private val index: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        // Index, id and specID are all updated before specialConfig() and the refresh, so both act
        // on the newly selected column.
        outer.fragment.currentSpecialColumnIndex = index
        outer.fragment.currentSpecialColumnId = outer.fragment.specialColumns[index].id
        outer.fragment.specID = outer.fragment.specialColumns[index].id.toString()
        outer.fragment.specialConfig()
        outer.fragment.showSpecialColumnInfo(outer.fragment.specialColumns[index] )
        outer.fragment.requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
        outer.commonNavigator.onPageSelected(index )
        outer.commonNavigator.notifyDataSetChanged()
    }
}
