/*
 * Opens the device camera for a photo, or a chooser that also offers video capture, and turns the
 * result into file paths. A photo's bitmap is saved as a PNG in the cache directory. A video's
 * path is resolved, and its thumbnail is saved there too. Callers use start, then read the result
 * intent with obtain and obtainThumbnail.
 */
package org.quavetor.app.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.os.Bundle
import android.provider.MediaStore
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import org.quavetor.app.util.BitmapUtil
import org.quavetor.app.util.FileUtils

/**
 * Takes a photo, or a video when allowed, with the device's camera, and answers the file's path
 * (and a video's cover).
 */
class TakeVideoActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the camera is already open, so it is not launched again.
        if (savedInstanceState != null) return
        val photo = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val camera = if (intent.getBooleanExtra(VIDEO, false))
            // The photo intent is the chooser's main choice, and video capture is added as an
            // extra initial choice.
            Intent.createChooser(photo, null).putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(Intent(MediaStore.ACTION_VIDEO_CAPTURE)))
        else photo
        startActivityForResult(camera, 1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // ACTION_IMAGE_CAPTURE without EXTRA_OUTPUT returns a small bitmap in the "data" extra,
        // and that is what is read here.
        val picture = data?.extras?.get("data") as? Bitmap
        val video = data?.data?.let { FileUtils.getPath(this, it) }
        val out = Intent()
        // When both a photo and a video are present, the photo is used.
        if (resultCode == Activity.RESULT_OK && picture != null) {
            out.putExtra(PATH, BitmapUtil.saveBitmap(picture, cacheDir.absolutePath, "${System.currentTimeMillis()}.png"))
        } else if (resultCode == Activity.RESULT_OK && video != null) {
            @Suppress("DEPRECATION")
            val thumb = ThumbnailUtils.createVideoThumbnail(video, MediaStore.Images.Thumbnails.MINI_KIND)
            out.putExtra(PATH, video).putExtra(THUMB, BitmapUtil.saveBitmap(thumb, cacheDir.absolutePath, "${System.currentTimeMillis()}.png"))
        }
        // Only a saved path makes the result OK; a cancelled or empty capture returns
        // RESULT_CANCELED.
        setResult(if (out.hasExtra(PATH)) Activity.RESULT_OK else Activity.RESULT_CANCELED, out)
        finish()
    }

    companion object {
        private const val VIDEO = "video"
        private const val PATH = "path"
        private const val THUMB = "thumb"

        fun start(fragment: Fragment, requestCode: Int, videoAllowed: Boolean) =
            fragment.startActivityForResult(Intent(fragment.requireContext(), TakeVideoActivity::class.java).putExtra(VIDEO, videoAllowed), requestCode)

        fun obtain(data: Intent?): String? = data?.getStringExtra(PATH)

        fun obtainThumbnail(data: Intent?): String? = data?.getStringExtra(THUMB)

        /**
         * Compares the text after the last dot, ignoring case. "a.JPG" gives true and "a.mp4"
         * false; a name without a dot compares the whole string.
         */
        fun isPicture(path: String) = path.substringAfterLast('.').lowercase() in setOf("png", "jpg", "jpeg", "webp", "gif")
    }
}
