/*
 * Fetches the post detail once in initViews and passes its first attachment's URL and
 * burst_content to the player; an error only shows a toast.
 */
package org.quavetor.app.ui

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import org.quavetor.app.R
import org.quavetor.app.network.CommApi
import org.quavetor.lib.network.request
import org.quavetor.lib.ui.BaseActivity
import org.quavetor.lib.utils.ToastUtil

/** Plays the video of the post named by the "news_Id" extra. */
class VideoPlayJavaActivity : BaseActivity(R.layout.activity_video_play) {
    override fun initViews() {
        CommApi.getDiscloseDetail(intent.getStringExtra("news_Id") ?: "").request({
            // A null post, or one without attachments, passes a null URL.
            findViewById<StandardGSYVideoPlayer>(R.id.video_player).setUp(it?.attchment?.firstOrNull()?.url, false, it?.burst_content)
        }, { ToastUtil.showToast(it.message) })
    }
}
