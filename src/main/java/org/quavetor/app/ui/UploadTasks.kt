/*
 * Small callbacks for the upload listeners: they redraw a failed cell, move a progress bar, and
 * turn an error into the failed state. Each one reads the fragment, its imageAdapter and the
 * uploaded image through its listener.
 */
package org.quavetor.app.ui

import org.quavetor.app.model.Attchment
import org.quavetor.lib.utils.extends_.hideLoading

/** Shows a photo's or cover's failed upload (tap to retry). */
internal class ImageUploadFailTask(private val listener: ImageUploadListener) : Runnable {
    /**
     * The cell is found by the image's index in the adapter data.
     */
    override fun run() = listener.fragment.imageAdapter.notifyItemChanged(listener.fragment.imageAdapter.data.indexOf(listener.image))
}

/** Shows a photo's upload progress on its cell's bar. */
internal class ImageUpdateProgressTask(private val listener: ImageUploadListener) : Runnable {
    /**
     * Only a ProgressBar is updated; a null or any other view is skipped.
     */
    override fun run() {
        (listener.image.progressBar as? android.widget.ProgressBar)?.progress = listener.image.progress
    }
}

/** Registering the uploaded photo or cover failed: the cell shows the failure. */
internal class ImageUploadErrorHandler(private val listener: ImageUploadListener) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        listener.uploadFail(e.message)
    }
}

/** Shows a video's failed upload. */
internal class VideoUploadFailTask(private val listener: VideoUploadListener) : Runnable {
    override fun run() = listener.fragment.imageAdapter.notifyItemChanged(listener.fragment.imageAdapter.data.indexOf(listener.image))
}

/** Registering the uploaded video failed: the cell shows the failure. */
internal class VideoUploadErrorHandler(private val listener: VideoUploadListener) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        listener.fragment.hideLoading()
        // The item is marked failed and given a placeholder attachment of its own type. It is then
        // redrawn directly, on the calling thread.
        listener.image.uploadFail = true
        listener.image.videoAttchment = Attchment("0", listener.image.type, "上传失败")
        VideoUploadFailTask(listener).run()
    }
}
