/*
 * Tracks the upload of the video attached to an Image in a CreateDiscloseFragment. Progress events
 * are ignored. A failure marks the image failed with an attachment whose id is "0" and posts
 * VideoUploadFailTask to the UI thread. A finished upload is registered through CommApi.uploadAtt
 * with type 2. The callback stores the returned attachment and records its path on the fragment.
 * Once the fragment also holds an image path, it attaches both paths to the first adapter item and
 * calls publish.
 */
package org.quavetor.app.ui

import android.text.TextUtils
import android.view.View
import com.pelnelix.ventures.devkit.common.UploadListener
import org.quavetor.app.model.Attchment
import org.quavetor.app.model.Image
import org.quavetor.app.network.CommApi
import org.quavetor.lib.network.request
import org.quavetor.lib.utils.extends_.hideLoading
import org.quavetor.lib.utils.extends_.logd

class VideoUploadListener(val fragment: CreateDiscloseFragment,
                          val image: Image
) : UploadListener {
    override fun uploadFail(info: String?) {
        image.progress = 100
        logd("上传失败：$info")
        fragment.hideLoading()
        image.uploadFail = true
        image.videoAttchment =Attchment("0",image.type,"上传失败")
        fragment.activity?.runOnUiThread(VideoUploadFailTask(this))
    }

    override fun updateProgress(progress: Int) {
    }

    override fun uploadComplete(url: String?) {
        if(url != null){
            request(CommApi.uploadAtt(2,url),{
                image.progress = 100
                // A null result is treated like a failure and gets the same "0" id attachment that
                // uploadFail sets.
                if(it ==  null){
                    logd("上传失败：")
                    image.uploadFail = true
                    image.videoAttchment =Attchment("0",image.type,"上传失败")
                }else{
                    logd("上传成功：${it.path}")
                    image.videoAttchment = Attchment(it.att_id,image.type ,it.path)
                    fragment.videoUploadSucess = it.path
                    // Once both uploads have finished, attach them to the first item and publish
                    if(!TextUtils.isEmpty(fragment.videoUploadSucess) && !TextUtils.isEmpty(fragment.imgUploadSucess) ){
                        fragment.imageAdapter.data[0].videoAttchment =
                                Attchment(it.att_id,image.type ,fragment.videoUploadSucess!!,fragment.imgUploadSucess!!)
                        fragment.publish()
                    }
                }
                // On both success and null result, the progress bar is hidden and the image's row
                // is redrawn.
                if(image.progressBar != null){
                    image.progressBar?.visibility = View.GONE
                }
                fragment.imageAdapter.notifyItemChanged(fragment.imageAdapter.data.indexOf(image))
            },VideoUploadErrorHandler(this))
        }
    }
}
