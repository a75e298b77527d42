/*
 * Handles a tap on a video cell. A cell whose upload failed starts the upload again; any other
 * cell plays its local path in VideoPlayActivity.
 */
package org.quavetor.app.ui

import android.net.Uri
import com.chad.library.adapter.base.BaseViewHolder
import org.quavetor.app.model.Image
import org.quavetor.lib.utils.ToastUtil

/**
 * Created per tap by openVideo. The adapter gives access to the fragment that hosts both the
 * player and the retry.
 */
internal class PlayVideoAction(
    private val adapter: ImageAdapter,
    private val item: Image,
    private val helper: BaseViewHolder
) : Runnable {
    override fun run() {
        // 视频放大图
        if (!item.uploadFail) {
            val path = item.path
            // A null or empty path only shows a toast. The player never opens.
            if (path == null || path.isEmpty()) {
                ToastUtil.showToast("视频地址不正确")
                return
            }
            // The path checked above is handed to the player as a URI.
            VideoPlayActivity.startForUri(
                adapter.getFragment().getActivity()!!,
                Uri.parse(item.path)
            )
        } else {
            // 如果上传失败，重新上传
            adapter.getFragment().uploadImage(item)
        }
    }
}
