/*
 * Removes one photo cell from the create page's media grid, first dropping the cell's view
 * reference.
 */
package org.quavetor.app.ui

import com.chad.library.adapter.base.BaseViewHolder
import org.quavetor.app.model.Image

internal class DeleteImageAction(
    private val adapter: ImageAdapter,
    private val item: Image,
    private val helper: BaseViewHolder
) : Runnable {
    override fun run() {
        // Drop the progress bar reference so the removed item no longer holds a view.
        item.progressBar = null
        adapter.getFragment().let {
            // Image does not override equals, so remove drops this exact cell and not another one
            // with the same path.
            it.imageAdapter.data.remove(item)
            // The holder's layoutPosition tells the RecyclerView which row to animate out.
            it.imageAdapter.notifyItemRemoved(helper.layoutPosition)
        }
    }
}
