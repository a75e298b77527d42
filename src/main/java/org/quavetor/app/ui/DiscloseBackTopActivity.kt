/*
 * Shows a DiscloseNoTopFragment under a custom title bar. onCreate sets the layout and hides the
 * platform action bar, then ToolUtil and CommUtils style the title container, back icon and title
 * text. It then wires the back icon to finish the activity and places the fragment into the
 * fragmet_manager container.
 */
package org.quavetor.app.ui

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.pelnelix.ventures.base.TMActivity
import org.quavetor.app.R
import org.quavetor.app.util.ToolUtil
import org.quavetor.lib.utils.CommUtils

class DiscloseBackTopActivity : TMActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_disclose_back_top)
        // The platform action bar is null when the theme has none, so hiding it is guarded.
        if(actionBar != null){
            actionBar.hide()
        }
        ToolUtil.initTitleBar(this, findViewById<FrameLayout>(R.id.title_container))
        val ivBack = findViewById<ImageView>(R.id.iv_back)
        val drawableLeft = ivBack.getDrawable()
        CommUtils.changeDrawableColor(drawableLeft, this)

        val tvTitle = findViewById<TextView>(R.id.tv_title)
        CommUtils.setTitleTextColor(tvTitle)
        // This is the same view as ivBack, looked up a second time.
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        supportFragmentManager
                .beginTransaction()
                .replace(R.id.fragmet_manager, DiscloseNoTopFragment())
                .commit()

    }

}
