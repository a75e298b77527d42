/*
 * Shows a bottom sheet that lists strings in a RecyclerView, reports the index of the tapped row
 * to a listener, and then closes itself. Every constructor builds the content through init(), but
 * only the list-taking one sets the data and listener first. The others leave an empty list and no
 * listener. show() then forces the sheet fully open.
 */
package org.quavetor.app.widget

import android.content.Context
import android.content.DialogInterface
import android.view.View

import androidx.annotation.StyleRes
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import kotlinx.android.synthetic.main.bottom_choose_item.*
import kotlinx.android.synthetic.main.item_choose_item.view.*

import org.quavetor.app.R
import org.jetbrains.anko.sdk25.coroutines.onClick

class ChooseItemBottom : BottomSheetDialog {
    interface OnSelectedListener {
        fun onSelected(index: Int)
    }
    constructor(context: Context,@StyleRes theme: Int) : super(context, theme){
        init()
    }
    constructor(context:Context,datas:List<String>,listener: OnSelectedListener):super(context){
        // These assignments must come before init(), because the adapter is created there with
        // whatever datas holds at that moment.
        this.datas = datas
        this.listener = listener
        init()
    }

    protected constructor(
        context: Context,
        cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener
    ) : super(context, cancelable, cancelListener) {
        init()
    }

    private fun init() {
        val inflate = layoutInflater.inflate(R.layout.bottom_choose_item, null)
        setContentView(inflate)
        rv_content.layoutManager = LinearLayoutManager(
            context
        )
        rv_content.adapter = object : BaseQuickAdapter<String, BaseViewHolder>(
            R.layout.item_choose_item,
            datas
        ) {
            override fun convert(helper: BaseViewHolder, item: String) {
                with(helper.itemView) {
                    tv_text.text = item
                    tv_text.onClick {
                        // adapterPosition is the row's index in datas; for example, tapping the
                        // third item reports 2.
                        listener?.onSelected(helper.adapterPosition)
                        dismiss()
                    }
                }
            }
        }
    }

    private var datas: List<String> = listOf()
    private var listener: OnSelectedListener? = null

    override fun show() {
        super.show()
        // design_bottom_sheet is the container that the material BottomSheetDialog wraps the
        // content in; the !! throws if it is not found.
        val view = findViewById<View>(R.id.design_bottom_sheet)!!
        // Posting waits until the sheet is laid out before setting it to expanded, so a long list
        // opens at full height rather than at the collapsed peek height.
        view.post {
            val behavior = BottomSheetBehavior.from(view)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
