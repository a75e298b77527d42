/*
 * Sets the content view from the layout id given to the constructor, then calls initViews, so
 * overrides can find their views; it also keeps a loading dialog ready for subclasses.
 */
package org.quavetor.lib.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/** An activity showing layoutId; initViews runs once it is set. */
open class BaseActivity(private val layoutId: Int) : AppCompatActivity() {
    var loadingDialog = LoadingDialogFragment.newInstance(false, null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId)
        initViews()
    }

    open fun initViews() {}
}
