package org.quavetor.app.widget

import android.app.Activity
import android.app.Dialog
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import org.quavetor.app.util.HostDrawable

/** A full-screen viewer of a post's images, swiping between them. */
class ImageDetailDialog(private val activity: Activity) : Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
    private val pager = ViewPager(activity)

    init {
        setContentView(pager)
    }

    fun setImages(urls: List<String?>, position: Int): ImageDetailDialog {
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = urls.size
            override fun isViewFromObject(view: android.view.View, o: Any) = view === o
            override fun instantiateItem(container: android.view.ViewGroup, i: Int): Any = ImageView(activity).also {
                Glide.with(activity).load(urls[i]).placeholder(HostDrawable.getImageDefault()).into(it)
                it.setOnClickListener { dismiss() }
                container.addView(it)
            }
            override fun destroyItem(container: android.view.ViewGroup, i: Int, o: Any) = container.removeView(o as android.view.View)
        }
        pager.currentItem = position
        return this
    }
}
