// Stand-in for uCrop (not served): crops the source picture's centre to the asked aspect ratio and
// writes it to the destination (UCropActivity has no editing UI).
package com.yalantis.ucrop

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import java.io.FileOutputStream

class UCrop private constructor(private val source: Uri, private val destination: Uri) {
    private var options = Options()
    private var ratio = 0f

    class Options {
        var quality = 90
        fun setCompressionQuality(quality: Int) { this.quality = quality }
        /**
         * These setters do nothing here, while uCrop applies them to its crop screen's controls
         * and colours.
         */
        fun setHideBottomControls(hide: Boolean) {}
        fun setToolbarColor(color: Int) {}
        fun setStatusBarColor(color: Int) {}
        fun setToolbarWidgetColor(color: Int) {}
    }

    fun withOptions(options: Options) = apply { this.options = options }

    fun withAspectRatio(x: Float, y: Float) = apply { ratio = x / y }

    fun start(context: Context, fragment: Fragment, requestCode: Int) = fragment.startActivityForResult(
        Intent(context, UCropActivity::class.java).putExtra(INPUT, source).putExtra(EXTRA_OUTPUT_URI, destination)
            .putExtra(QUALITY, options.quality).putExtra(RATIO, ratio), requestCode)

    companion object {
        const val EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri"
        internal const val INPUT = "com.yalantis.ucrop.InputUri"
        internal const val QUALITY = "quality"
        internal const val RATIO = "ratio"

        @JvmStatic
        fun of(source: Uri, destination: Uri) = UCrop(source, destination)

        @JvmStatic
        fun getOutput(intent: Intent): Uri? = intent.getParcelableExtra(EXTRA_OUTPUT_URI)
    }
}

class UCropActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val out = intent.getParcelableExtra<Uri>(UCrop.EXTRA_OUTPUT_URI)!!
        val bitmap = BitmapFactory.decodeFile(intent.getParcelableExtra<Uri>(UCrop.INPUT)?.path)
        // An unreadable source gives RESULT_CANCELED here, where uCrop returns its RESULT_ERROR
        // code with the error attached.
        if (bitmap == null) {
            setResult(RESULT_CANCELED)
        } else {
            val ratio = intent.getFloatExtra(UCrop.RATIO, 0f).takeIf { it > 0 } ?: (bitmap.width.toFloat() / bitmap.height)
            // The user adjusts nothing: a 400x300 picture at ratio 1 is cut to its centred
            // 300x300.
            val w = minOf(bitmap.width, (bitmap.height * ratio).toInt()).coerceAtLeast(1)
            val h = minOf(bitmap.height, (w / ratio).toInt()).coerceAtLeast(1)
            val cropped = Bitmap.createBitmap(bitmap, (bitmap.width - w) / 2, (bitmap.height - h) / 2, w, h)
            val format = if (out.path!!.endsWith(".png")) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
            FileOutputStream(out.path!!).use { cropped.compress(format, intent.getIntExtra(UCrop.QUALITY, 90), it) }
            setResult(Activity.RESULT_OK, Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out))
        }
        finish()
    }
}
