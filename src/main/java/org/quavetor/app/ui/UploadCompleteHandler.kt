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
internal class UploadCompleteHandler(private val outer: ImageUploadListener) : (UpploadResult?) -> Unit {
    override fun invoke(result: UpploadResult?) {
        // Video progress is not forced to 100 here, and its bar stays visible.
        if (outer.image.type != 2) {
            outer.image.progress = 100
        }
        if (null != result) {
            logd("上传成功image：" + result.path)
            outer.image.attchment =
                    Attchment(result.att_id, outer.image.type, result.path)
            // Publishing waits until both the video and its thumbnail URLs are recorded. Whichever
            // upload finishes second triggers publish().
            if (outer.image.type == 2) {
                outer.fragment.imgUploadSucess = result.path
                if (!TextUtils.isEmpty(outer.fragment.videoUploadSucess) && !TextUtils.isEmpty(outer.fragment.imgUploadSucess)) {
                    val attchment = Attchment(
                            outer.image.videoAttchment!!.id,
                            outer.image.type,
                            outer.fragment.videoUploadSucess!!,
                            outer.fragment.imgUploadSucess!!
                    )
                    // The combined attachment is always written to the first list item.
                    outer.fragment.imageAdapter.data[0].videoAttchment = attchment
                    outer.fragment.imageAdapter.data[0].attchment = outer.image.attchment
                    outer.fragment.publish()
                }
            }
        } else {
            outer.image.uploadFail = true
            logd("上传失败image：")
            // A failed upload still gets an attachment, with id "0" and a failure text in place of
            // a path.
            outer.image.attchment = Attchment("0", outer.image.type, "上传失败")
        }
        if (outer.image.progressBar != null && outer.image.type != 2) outer.image.progressBar?.visibility = View.GONE
        outer.fragment.imageAdapter.notifyItemChanged(outer.fragment.imageAdapter.data.indexOf(outer.image))
    }
}
