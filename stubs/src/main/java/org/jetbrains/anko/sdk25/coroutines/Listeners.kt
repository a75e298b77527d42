// Stand-in for Anko's sdk25 coroutines listeners (Anko is not served): the click handler runs on the
// main thread when the view is clicked.
package org.jetbrains.anko.sdk25.coroutines

import android.view.View

/**
 * Calls the handler directly, while Anko launches it as a coroutine.
 */
fun View.onClick(handler: (v: View?) -> Unit) = setOnClickListener { handler(it) }
