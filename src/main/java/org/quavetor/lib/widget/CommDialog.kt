/*
 * Wraps the platform alert dialog builder: each setter returns the builder for chaining, buttons
 * run their optional callbacks, and show builds and displays the dialog in one step.
 */
package org.quavetor.lib.widget

import android.app.AlertDialog
import android.content.Context

/** The app's confirm dialog: a title, a message, a cancel and a confirm button. */
class CommDialog {
    class Builder(context: Context?) {
        private val builder = AlertDialog.Builder(context)

        fun setTitle(title: String?) = apply { builder.setTitle(title) }
        fun setMessage(message: String?) = apply { builder.setMessage(message) }
        /**
         * The platform dismisses the dialog after either button is pressed, so a callback need not
         * close it.
         */
        fun setCancelButton(text: String, onCancel: (() -> Unit)?) = apply { builder.setNegativeButton(text) { _, _ -> onCancel?.invoke() } }
        fun setConfirmButton(text: String, onConfirm: (() -> Unit)?) = apply { builder.setPositiveButton(text) { _, _ -> onConfirm?.invoke() } }
        fun show(): AlertDialog = builder.show()
    }
}
