/*
 * Handles upload events for one Image of a CreateDiscloseFragment. Progress and failure update the
 * Image and post a task to the activity's UI thread. A finished upload is registered through
 * CommApi.uploadAtt with type 1 and then goes to UploadCompleteHandler or ImageUploadErrorHandler.
 */
package org.quavetor.app.ui

import com.pelnelix.ventures.devkit.common.UploadListener
import org.quavetor.app.model.Attchment
import org.quavetor.app.model.Image
import org.quavetor.app.network.CommApi
import org.quavetor.lib.network.request
import org.quavetor.lib.utils.extends_.hideLoading
import org.quavetor.lib.utils.extends_.logd

class ImageUploadListener(val fragment: CreateDiscloseFragment,
                          val image: Image) : UploadListener {
    override fun uploadFail(info: String?) {
        logd("上传失败image：$info")
        fragment.hideLoading()
        // Type 2 items keep their progress here, just as updateProgress ignores them.
        if(image.type != 2){
            image.progress = 100
        }
        image.uploadFail = true
        image.attchment = Attchment("0",image.type,"上传失败")
        // activity is null once the fragment is detached, and then no task is posted.
        fragment.activity?.runOnUiThread(ImageUploadFailTask(this))
    }
    override fun updateProgress(progress: Int) {
        if(image.type != 2){
            image.progress = progress
            fragment.activity?.runOnUiThread(ImageUpdateProgressTask(this))
        }

    }
    override fun uploadComplete(url: String?) {
        // A null url is dropped, so neither handler runs.
        if(url != null){
            request(CommApi.uploadAtt(1,url),UploadCompleteHandler(this),ImageUploadErrorHandler(this))
        }
        }
}
