/*
 * Binds each Disclose item to a row of the given layout, handing the work to ViewBinder along with
 * the owning fragment.
 */
package org.quavetor.app.ui

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import org.quavetor.app.model.Disclose
import org.quavetor.app.util.ViewBinder

class DiscloseAdapter(layResId: Int, private val fragment: DiscloseHomeFragment)
    : BaseQuickAdapter<Disclose, BaseViewHolder>(layResId) {


    override fun convert(helper: BaseViewHolder, item: Disclose) {
        ViewBinder.bindDiscloseView(helper, item, fragment)
    }

}
