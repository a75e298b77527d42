/*
 * Completes one upload for listener.image: it records an Attchment built from the result, or a
 * failure marker, and then redraws that item's cell. For type 2 items it also stores the uploaded
 * path on the fragment. Once videoUploadSucess is non-empty as well, it builds a combined
 * attachment on the first adapter item and calls publish.
 */
package org.quavetor.app.ui

import android.text.TextUtils
import android.view.View

import org.quavetor.app.model.Attchment
import org.quavetor.app.model.UpploadResult
import org.quavetor.lib.utils.extends_.logd

/**
 * <pre>
 * 图片或视频上传结束回调
</pre> *
 */
internal class UploadCompleteHandler(private val listener: ImageUploadListener) : (UpploadResult?) -> Unit {
    override fun invoke(result: UpploadResult?) {
        // Type 2 items keep their current progress value and progress bar, as the check at the end
        // also shows.
        if (listener.image.type != 2) {
            listener.image.progress = 100
        }
        if (null != result) {
            logd("上传成功image：" + result.path)
            listener.image.attchment =
                    Attchment(result.att_id, listener.image.type, result.path)
            if (listener.image.type == 2) {
                listener.fragment.imgUploadSucess = result.path
                // If videoUploadSucess is still empty, nothing more happens here for type 2 items.
                if (!TextUtils.isEmpty(listener.fragment.videoUploadSucess) && !TextUtils.isEmpty(listener.fragment.imgUploadSucess)) {
                    val attchment = Attchment(
                            listener.image.videoAttchment!!.id,
                            listener.image.type,
                            listener.fragment.videoUploadSucess!!,
                            listener.fragment.imgUploadSucess!!
                    )
                    // The merged attachments go to data[0], not necessarily to listener.image.
                    listener.fragment.imageAdapter.data[0].videoAttchment = attchment
                    listener.fragment.imageAdapter.data[0].attchment = listener.image.attchment
                    listener.fragment.publish()
                }
            }
        } else {
            listener.image.uploadFail = true
            logd("上传失败image：")
            // A failed upload gets the id "0" and a failure text in place of a path.
            listener.image.attchment = Attchment("0", listener.image.type, "上传失败")
        }
        if (listener.image.progressBar != null && listener.image.type != 2) listener.image.progressBar?.visibility = View.GONE
        listener.fragment.imageAdapter.notifyItemChanged(listener.fragment.imageAdapter.data.indexOf(listener.image))
    }
}
