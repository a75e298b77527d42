/*
 * Builds a popup menu of country dial-code labels and reports the chosen label and its bare code.
 * Each item's id is its list index, and that id maps a click back into the two parallel lists,
 * keys and codes.
 */
package org.quavetor.app.widget

import android.content.Context
import android.view.View

import androidx.appcompat.widget.PopupMenu

class NationPopMenu : PopupMenu {
    constructor(context: Context, anchor: View) : super(context, anchor){
        init()
    }

    constructor(context: Context,anchor: View,gravity:Int):super(context,anchor,gravity){
        init()
    }

    constructor(context: Context,anchor: View,gravity:Int,popupStyleAttr: Int,popupStyleRes: Int):super(context,anchor,gravity,popupStyleAttr,popupStyleRes){
        init()
    }

    private val keys = arrayListOf("中国大陆(+86)",
        "中国台湾(+886)",
        "中国香港(+852)",
        "中国澳门(+853)",
        "United States(+1)",
        "Deutschland(+49)",
        "United Kingdom(+44)                           ",
        "La france(+33)",
        "Россия(+7)",
        "India(+91)"
    )
    /**
     * Must keep the same order and length as keys, since both lists are indexed by the same item
     * id.
     */
    private val codes = arrayListOf("86", "886", "852", "853", "1", "49", "44", "33", "7", "91")

    private fun init() {
        keys.forEachIndexed { i, s ->
            menu.add(i, i, i, s)
        }
    }

    /**
     * 菜单点击事件
     */
    fun setListener(listener: (String, String) -> Unit) {
        setOnMenuItemClickListener { item ->
            listener(keys[item.itemId], codes[item.itemId])
            false
        }
        // Calls the listener at once with the first entry, so the caller gets a default selection
        // before any tap.
        listener(keys[0], codes[0])
    }
}
