// Stand-in for Matisse (its fork com.sobey.matisse; not served): the media picker. MatisseActivity
// lists the device's pictures or videos (DCIM, Pictures, Movies) and answers the picked paths.
package com.sobey.matisse

import android.content.Intent
import androidx.fragment.app.Fragment
import com.sobey.matisse.engine.ImageEngine
import com.sobey.matisse.internal.entity.CaptureStrategy
import com.sobey.matisse.ui.MatisseActivity

class Matisse private constructor(private val fragment: Fragment) {
    fun choose(types: Set<MimeType>) = SelectionCreator(fragment, types)

    companion object {
        const val EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path"
        /** The fork's extra: the picked video's path. */
        const val EXTRA_RESULT_VIDEO_URI = "extra_result_video_uri"
        /** The fork's page opened with the picked paths after a pick, and the extras it gets. */
        const val EXTRA_TURN_TO_CLASS = "matisse_turn_to_class"

        @JvmStatic
        fun from(fragment: Fragment) = Matisse(fragment)

        @JvmStatic
        fun obtainPathResult(data: Intent?): List<String>? = data?.getStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH)
    }
}

enum class MimeType(val extensions: Set<String>) {
    JPEG(setOf("jpg", "jpeg")), PNG(setOf("png")), GIF(setOf("gif")), WEBP(setOf("webp")),
    MP4(setOf("mp4")), THREEGPP(setOf("3gp")), MKV(setOf("mkv")), WEBM(setOf("webm"));

    companion object {
        @JvmStatic
        fun ofImage(): Set<MimeType> = setOf(JPEG, PNG, GIF, WEBP)

        @JvmStatic
        fun ofVideo(): Set<MimeType> = setOf(MP4, THREEGPP, MKV, WEBM)
    }
}

/** The picker's settings, kept for MatisseActivity while it runs. */
class SelectionCreator(private val fragment: Fragment, val types: Set<MimeType>) {
    var maxSelectable = 1
    var engine: ImageEngine? = null
    var pageAfterPick: String? = null
    var pageExtras: Map<String, String> = emptyMap()

    /**
     * countable, capture, captureStrategy, showSingleMediaType and theme change nothing here; in
     * Matisse they number the picks, add a camera cell, set where captures go, keep to one media
     * type and set the screen's style.
     */
    fun countable(countable: Boolean) = this
    fun capture(capture: Boolean) = this
    fun captureStrategy(strategy: CaptureStrategy) = this
    fun showSingleMediaType(single: Boolean) = this
    fun maxSelectable(max: Int) = apply { maxSelectable = max }
    fun imageEngine(engine: ImageEngine) = apply { this.engine = engine }
    fun theme(theme: Int) = this
    fun setTurnToClass(className: String) = apply { pageAfterPick = className }
    fun setKeyValues(values: Map<String, String>) = apply { pageExtras = values }

    fun forResult(requestCode: Int) {
        MatisseActivity.spec = this
        fragment.startActivityForResult(Intent(fragment.requireContext(), MatisseActivity::class.java)
            .putExtra(Matisse.EXTRA_TURN_TO_CLASS, pageAfterPick), requestCode)
    }
}
