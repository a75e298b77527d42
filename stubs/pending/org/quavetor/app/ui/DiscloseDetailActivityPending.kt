// Placeholder (see stubs/pending/README.md) for the first commit's DiscloseDetailActivity.
package org.quavetor.app.ui

import android.content.Context
import org.jetbrains.anko.startActivity

class DiscloseDetailActivity : androidx.appcompat.app.AppCompatActivity() {
    companion object {
        fun start(context: Context, newsId: String?) = context.startActivity<DiscloseDetailActivity>("paramStr" to newsId)
    }
}
