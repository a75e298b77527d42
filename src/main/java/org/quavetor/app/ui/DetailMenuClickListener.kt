/*
 * Handles the detail toolbar's two actions: collect runs only once checkLogin is satisfied, while
 * share runs at once.
 */
package org.quavetor.app.ui

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import org.quavetor.app.R
import org.quavetor.app.util.extend.checkLogin

/**
 * The fragment property is public so that CollectLoginAction can reach the detail fragment through
 * this listener.
 */
internal class DetailMenuClickListener(val fragment: DiscloseDetailFragment) : Toolbar.OnMenuItemClickListener {
    /**
     * Every branch returns false, so no item is reported as handled.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean = when (item.itemId) {
        R.id.ab_collect -> {
            // Collecting is handed to CollectLoginAction under checkLogin.
            checkLogin(fragment.activity, CollectLoginAction(this, item)
            )
            false
        }

        R.id.ab_share -> {
            // Sharing needs no login.
            fragment.share()
            false
        }

        else -> false

    }
}
