/*
 * A function object that checkLogin can call later; invoking it asks the detail fragment to
 * collect for the given menu item.
 */
package org.quavetor.app.ui

import android.view.MenuItem

/** Collects or un-collects the detail's post once the user is logged in (DetailMenuClickListener). */
internal class CollectLoginAction(private val listener: DetailMenuClickListener, private val item: MenuItem) : () -> Unit {
    override fun invoke() = listener.fragment.collect(item)
}
