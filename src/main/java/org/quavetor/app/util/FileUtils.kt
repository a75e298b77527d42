/*
 * Resolves a uri to a file path: a file uri gives its own path, and any other uri is queried
 * through the content resolver for its data column.
 */
package org.quavetor.app.util

import android.content.Context
import android.net.Uri
import android.provider.MediaStore

object FileUtils {
    /** The file path behind uri: a file uri's path, or a content uri's data column. */
    @JvmStatic
    fun getPath(context: Context, uri: Uri): String? {
        if ("file" == uri.scheme) return uri.path
        // A null cursor or an empty result gives null.
        return context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        }
    }
}
