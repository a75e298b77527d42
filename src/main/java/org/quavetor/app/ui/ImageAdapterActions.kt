/*
 * Turns each grid-cell action into a click listener that ignores the clicked view and builds a new
 * action object on every tap. Each listener keeps the adapter, item and holder it was made with.
 */
package org.quavetor.app.ui

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import org.quavetor.app.model.Image

/** The grid cells' taps: preview or retry, and delete, for a photo and for a video. */
internal fun openImage(adapter: ImageAdapter, item: Image, helper: BaseViewHolder): (View?) -> Unit =
    { PreviewImageAction(adapter, item, helper).run() }

internal fun deleteImage(adapter: ImageAdapter, item: Image, helper: BaseViewHolder): (View?) -> Unit =
    { DeleteImageAction(adapter, item, helper).run() }

internal fun openVideo(adapter: ImageAdapter, item: Image, helper: BaseViewHolder): (View?) -> Unit =
    { PlayVideoAction(adapter, item, helper).run() }

internal fun deleteVideo(adapter: ImageAdapter, item: Image, helper: BaseViewHolder): (View?) -> Unit =
    { DeleteVideoAction(adapter, item, helper).run() }
