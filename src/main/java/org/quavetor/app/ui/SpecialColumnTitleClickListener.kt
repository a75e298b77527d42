/*
 * Handles a tap on one column tab. It makes that column the fragment's selection, reapplies its
 * config and header, starts a pull-to-refresh, and moves the navigator to the tab.
 */
package org.quavetor.app.ui

import android.view.View
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.quavetor.app.R

class SpecialColumnTitleClickListener(private val adapter: SpecialColumnTabAdapter, private val index: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        adapter.fragment.currentSpecialColumnIndex = index
        adapter.fragment.currentSpecialColumnId = adapter.fragment.specialColumns[index].id
        // Setting specID here means openDiscloseList then takes its specID branch for this column.
        adapter.fragment.specID = adapter.fragment.specialColumns[index].id.toString()
        adapter.fragment.specialConfig()
        adapter.fragment.showSpecialColumnInfo(adapter.fragment.specialColumns[index] )
        // requireView() throws if the fragment's view is gone when the tap arrives.
        adapter.fragment.requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
        adapter.commonNavigator.onPageSelected(index )
        adapter.commonNavigator.notifyDataSetChanged()
    }
}
