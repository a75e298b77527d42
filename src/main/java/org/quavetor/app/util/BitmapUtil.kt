/*
 * Turns a picture into a PNG file in a given directory, either from a bitmap in hand or from one
 * downloaded from a url. The url path downloads and decodes on a new thread, names the file after
 * the current millisecond time, and reuses saveBitmap to write it. It then posts the path, or null
 * on any failure, to the main looper.
 */
package org.quavetor.app.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.FileOutputStream
import java.net.URL

/** Saves pictures to files: a bitmap, or one fetched from a url. */
object BitmapUtil {
    interface BitMapCallback {
        fun onSaveBitmapState(state: String?)
    }

    /** The saved file's path, or null when there is nothing to save or it can't be written. */
    @JvmStatic
    fun saveBitmap(bitmap: Bitmap?, dir: String, name: String): String? {
        if (bitmap == null) return null
        return try {
            val file = File(dir, name)
            // use closes the stream even if compress throws; PNG is lossless, so the quality of
            // 100 does not change the output.
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            file.absolutePath
        } catch (e: Exception) {
            null
        }
    }

    /** Fetches url's picture into dir; callback gets the file's path (null if it failed) on the main thread. */
    @JvmStatic
    fun saveBitMap(url: String, dir: String, callback: BitMapCallback) {
        Thread {
            val path = try {
                saveBitmap(URL(url).openStream().use { BitmapFactory.decodeStream(it) }, dir, "${System.currentTimeMillis()}.png")
            } catch (e: Exception) {
                null
            }
            Handler(Looper.getMainLooper()).post { callback.onSaveBitmapState(path) }
        }.start()
    }
}
