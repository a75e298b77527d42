/*
 * Handles a tap on a photo cell. A cell whose upload failed is uploaded again; any other cell
 * opens a full-screen viewer over the grid's images.
 */
package org.quavetor.app.ui

import com.chad.library.adapter.base.BaseViewHolder
import org.quavetor.app.model.Image
import org.quavetor.app.widget.ImageDetailDialog

/**
 * Created per tap by openImage with the item and holder of the tapped cell.
 */
internal class PreviewImageAction (
    private val adapter: ImageAdapter,
    private val item: Image,
    private val helper: BaseViewHolder
) : Runnable {
    override fun run() {
        // 图片放大图
        if (!item.uploadFail) {
            // Items of type 103 are left out of the preview list. The tapped position picks the
            // starting image.
            val dialog = ImageDetailDialog(adapter.getFragment().getActivity()!!)
                .setImages(
                    adapter.getData().filter { it.type != 103 }.map { it.path },
                    helper.layoutPosition
                )
            // Saving from the preview is turned off.
            dialog.setCanSave(false)
            // The viewer is built on the fragment's activity, which must still be attached because
            // of the !!.
            dialog.show()
        } else {
            // 如果上传失败，重新上传
            adapter.getFragment().uploadImage(item)
        }
    }
}
