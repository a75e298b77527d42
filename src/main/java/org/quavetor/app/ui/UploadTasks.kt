package org.quavetor.app.ui

import org.quavetor.app.model.Attchment
import org.quavetor.lib.utils.extends_.hideLoading

/** Shows a photo's or cover's failed upload (tap to retry). */
internal class ImageUploadFailTask(private val outer: ImageUploadListener) : Runnable {
    override fun run() = outer.fragment.imageAdapter.notifyItemChanged(outer.fragment.imageAdapter.data.indexOf(outer.image))
}

/** Shows a photo's upload progress on its cell's bar. */
internal class ImageUpdateProgressTask(private val outer: ImageUploadListener) : Runnable {
    override fun run() {
        (outer.image.progressBar as? android.widget.ProgressBar)?.progress = outer.image.progress
    }
}

/** Registering the uploaded photo or cover failed: the cell shows the failure. */
internal class ImageUploadErrorHandler(private val outer: ImageUploadListener) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        outer.uploadFail(e.message)
    }
}

/** Shows a video's failed upload. */
internal class VideoUploadFailTask(private val outer: VideoUploadListener) : Runnable {
    override fun run() = outer.fragment.imageAdapter.notifyItemChanged(outer.fragment.imageAdapter.data.indexOf(outer.image))
}

/** Registering the uploaded video failed: the cell shows the failure. */
internal class VideoUploadErrorHandler(private val outer: VideoUploadListener) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        outer.fragment.hideLoading()
        outer.image.uploadFail = true
        outer.image.videoAttchment = Attchment("0", outer.image.type, "上传失败")
        VideoUploadFailTask(outer).run()
    }
}
