/*
 * Opens the detail screen for one disclose item by its id. start puts the id into the "paramStr"
 * extra, and initViews reads it back. initViews then wraps the id in a Disclose that carries only
 * news_id and passes it to a DiscloseDetailFragment as its "disclose" argument.
 */
package org.quavetor.app.ui

import android.content.Context
import android.os.Bundle
import org.quavetor.app.R
import org.quavetor.app.model.Disclose
import org.quavetor.lib.ui.BaseActivity
import org.jetbrains.anko.startActivity

class DiscloseDetailActivity : BaseActivity(R.layout.activity_disclose_detail) {

    override fun initViews() {
        super.initViews()

        // A missing intent, a missing extra, or a null returned by getStringExtra all become the
        // empty string through the trailing elvis.
        val newsId = intent?.let {
            if(!it.hasExtra("paramStr")){""}else it.getStringExtra("paramStr")
        }?:""

        supportFragmentManager.beginTransaction()
                .replace(R.id.fl_content,DiscloseDetailFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable("disclose",Disclose().apply {
                            news_id = newsId
                        })
                    }
                })
                .commit()
    }

    companion object {

        /**
         * The id goes out unchanged, even when it is null.
         */
        fun start(context:Context,newsId:String?){
            context.startActivity<DiscloseDetailActivity>(
                    "paramStr" to newsId)
        }
    }


}
