// Stand-in for Matisse's picker screen (not served): a grid of the device's media files of the
// chosen types; tapping picks (up to maxSelectable), the button answers the picked paths.
package com.sobey.matisse.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import com.sobey.matisse.Matisse
import com.sobey.matisse.MimeType
import com.sobey.matisse.SelectionCreator
import java.io.File

class MatisseActivity : Activity() {
    private val picked = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val spec = spec ?: return finish()
        val video = spec.types.any { it in MimeType.ofVideo() }
        // Media is found by walking these three folders on the main thread, not through MediaStore
        // as in Matisse, so files kept in other folders are not listed.
        val files = listOf(Environment.DIRECTORY_DCIM, Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_MOVIES)
            .flatMap { Environment.getExternalStoragePublicDirectory(it).walk().filter { f -> f.isFile }.toList() }
            .filter { f -> spec.types.any { f.extension.lowercase() in it.extensions } }.map(File::getAbsolutePath)
        val grid = GridView(this).apply { numColumns = 3 }
        grid.adapter = object : ArrayAdapter<String>(this, 0, files) {
            override fun getView(i: Int, old: View?, parent: ViewGroup) = (old as? ImageView ?: ImageView(context)).also {
                it.alpha = if (files[i] in picked) 0.5f else 1f
                spec.engine?.loadImage(context, it, Uri.fromFile(File(files[i])))
            }
        }
        grid.setOnItemClickListener { _, _, i, _ ->
            if (!picked.remove(files[i]) && picked.size < spec.maxSelectable) picked.add(files[i])
            (grid.adapter as ArrayAdapter<*>).notifyDataSetChanged()
        }
        val done = Button(this).apply { text = "OK" }
        done.setOnClickListener {
            val data = Intent().putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, picked)
            if (video && picked.isNotEmpty()) data.putExtra(Matisse.EXTRA_RESULT_VIDEO_URI, picked[0])
            setResult(RESULT_OK, data)
            spec.pageAfterPick?.let { page ->
                startActivity(Intent(data).setClassName(this, page).apply { spec.pageExtras.forEach { (k, v) -> putExtra(k, v) } })
            }
            finish()
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(grid, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(done)
        })
    }

    companion object {
        var spec: SelectionCreator? = null
    }
}
