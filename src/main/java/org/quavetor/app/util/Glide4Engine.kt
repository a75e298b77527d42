/*
 * Fills the media picker's image views through Glide, cropping each to its view and showing the
 * host's default image until the real one arrives.
 */
package org.quavetor.app.util

import android.content.Context
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.sobey.matisse.engine.ImageEngine

/** Loads the picker's thumbnails with Glide. */
class Glide4Engine : ImageEngine {
    override fun loadImage(context: Context, imageView: ImageView, uri: Uri) {
        Glide.with(context).load(uri).placeholder(HostDrawable.getImageDefault()).centerCrop().into(imageView)
    }
}
