// Stand-in for Matisse's ImageEngine (not served): how the picker loads a thumbnail.
package com.sobey.matisse.engine

import android.content.Context
import android.net.Uri
import android.widget.ImageView

interface ImageEngine {
    fun loadImage(context: Context, imageView: ImageView, uri: Uri)
}
