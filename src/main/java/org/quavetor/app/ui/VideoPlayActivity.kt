/*
 * Shows a full-screen player for the video URI in the intent's data and starts playback at once.
 * The back button only finishes the activity.
 */
package org.quavetor.app.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.jalterio.api.ysbyeb.databinding.ActivityTmMatissePreviewVideoBinding

/** Plays a picked or taken video before it is posted (activity_tm_matisse_preview_video). */
class VideoPlayActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityTmMatissePreviewVideoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.ivVideoDetailBack.setOnClickListener { finish() }
        // intent.data holds the URI set by startForUri.
        binding.gsyNewsVideoPlayer.setVideoURI(intent.data)
        binding.gsyNewsVideoPlayer.start()
    }

    companion object {
        /**
         * Any Context can start it; the URI travels as the intent's data, not as an extra.
         */
        fun startForUri(context: Context, uri: Uri) =
            context.startActivity(Intent(context, VideoPlayActivity::class.java).setData(uri))
    }
}
