/*
 * Binds each attachment to an image cell, loading its url with a default placeholder. Tapping a
 * cell opens an image detail dialog over all of the adapter's image urls.
 */
package org.quavetor.app.ui

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import org.quavetor.app.R
import org.quavetor.app.model.Attchment
import org.quavetor.app.util.HostDrawable
import org.quavetor.app.widget.ImageDetailDialog
import org.quavetor.lib.utils.extends_.loadImage
import org.jetbrains.anko.sdk25.coroutines.onClick

/**
 * 新闻详情图片列表的适配器
 */
internal class DiscloseImageAdapter(
        layoutResId: Int,
        data: MutableList<Attchment>?,
        private val fragment: DiscloseDetailFragment
) : BaseQuickAdapter<Attchment, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: Attchment) {
        helper.itemView.findViewById<ImageView>(R.id.iv_image).loadImage(fragment, item.url, HostDrawable.getImageDefault())
        // Each bind sets a new click listener on the recycled cell, so the handler always uses the
        // row currently shown.
        helper.itemView.findViewById<ImageView>(R.id.iv_image).onClick {
            // The dialog gets every attachment url and starts at the tapped row's layout position.
            // That position must match the data index. The fragment must be attached at click
            // time, or the !! throws.
            ImageDetailDialog(fragment.activity!!)
                    .setImages(data.map { it.url }, helper.layoutPosition)
                    .show()
        }
    }
}
