package org.quavetor.lib.utils.extends_

import android.app.Activity
import android.util.TypedValue
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions

/** Loads url with placeholder (0: none) for loading and errors; circle crops it round; dp > 0 sizes it. */
fun ImageView.loadImage(fragment: Fragment, url: String?, placeholder: Int = 0, circle: Boolean = false, dp: Int = 0) =
    load(Glide.with(fragment), url, placeholder, circle, dp)

fun ImageView.loadImage(activity: Activity, url: String?, placeholder: Int, circle: Boolean = false, dp: Int = 0) =
    load(Glide.with(activity), url, placeholder, circle, dp)

private fun ImageView.load(glide: RequestManager, url: String?, placeholder: Int, circle: Boolean, dp: Int) {
    var options = RequestOptions().placeholder(placeholder).error(placeholder).fallback(placeholder)
    if (circle) options = options.circleCrop()
    if (dp > 0) options = options.override(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics).toInt())
    glide.load(url).apply(options).into(this)
}
