/*
 * Removes the video cell from the create page's grid. Before the list changes, it clears the
 * fragment's thumbnail, path and both upload results, so nothing from the removed video remains in
 * the fragment's fields.
 */
package org.quavetor.app.ui

import com.chad.library.adapter.base.BaseViewHolder
import org.quavetor.app.model.Image

internal class DeleteVideoAction(
    private val adapter: ImageAdapter,
    private val item: Image,
    private val helper: BaseViewHolder
) : Runnable {
    override fun run() {
        // Same detach of the cell's view as in DeleteImageAction.
        item.progressBar = null
        adapter.getFragment().let {
            // Removing the video also clears the stored thumbnail, path and both upload result
            // fields, so no stale values remain.
            it.mVideoThumb = ""
            it.mVideoPath = ""
            it.videoUploadSucess = ""
            it.imgUploadSucess = ""
            // Image does not override equals, so only this exact cell is removed; the holder's
            // layoutPosition names the row to animate out.
            it.imageAdapter.data.remove(item)
            it.imageAdapter.notifyItemRemoved(helper.layoutPosition)
        }
    }
}
