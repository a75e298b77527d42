/*
 * Renders each Disclose row in a list: the adapter inflates the given layout, and convert hands
 * all view binding to ViewBinder along with the owning fragment.
 */
package org.quavetor.app.ui

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import org.quavetor.app.model.Disclose
import org.quavetor.app.util.ViewBinder

class DiscloseNoTopAdapter(layoutResId: Int, private val fragment: DiscloseNoTopFragment) : BaseQuickAdapter<Disclose, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: Disclose) {
        ViewBinder.bindDiscloseView(helper, item, fragment)
    }
}
