/*
 * A bottom-sheet dialog offers actions to take a photo, pick a photo, pick a video or cancel.
 * Every constructor runs init, which inflates the layout and routes each of the four text views'
 * clicks to onClick. onClick tells the optional listener which action was chosen and then
 * dismisses the dialog. setDataType can hide some options after construction, and show expands the
 * sheet to its full height.
 */
package org.quavetor.app.widget

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.TextView

import androidx.annotation.StyleRes

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import org.quavetor.app.R
import org.jetbrains.anko.sdk25.coroutines.onClick

class SelectPhotoBottom: BottomSheetDialog {

    constructor(context: Context): super(context) {
        init()
    }

    constructor(context: Context, @StyleRes theme: Int): super(context, theme) {
        init()
    }

    protected constructor(context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener): super(context, cancelable, cancelListener) {
        init()
    }

    /**
     * Each constructor calls this, so the views exist before setDataType or show looks them up.
     * The non-null assertions throw if the layout lacks any of these ids.
     */
    private fun init() {
        setContentView(layoutInflater.inflate(R.layout.bottom_select_photo, null))
        findViewById<TextView>(R.id.tv_pick_photo)!!.onClick { onClick(it!!) }
        findViewById<TextView>(R.id.tv_pick_video)!!.onClick { onClick(it!!) }
        findViewById<TextView>(R.id.tv_take)!!.onClick { onClick(it!!) }
        findViewById<TextView>(R.id.tv_cancel)!!.onClick { onClick(it!!) }
    }

    override fun show() {
        super.show()
        // The sheet container is looked up only after super.show, when it is present.
        val view = findViewById<View>(R.id.design_bottom_sheet)!!
        // Expand the sheet fully once it has been laid out
        view.post {
            BottomSheetBehavior.from(view).state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * Stays null until it is set; clicks then still dismiss the dialog but notify no one.
     */
    private var listener: OnSelectedListener? = null
    fun setOnSelectListener(listener: OnSelectedListener) {
        this.listener = listener
    }

    /**
     * A value of 2 hides pick photo. A value of 3 hides pick video and take, leaving pick photo
     * and cancel. Any other value changes nothing, and nothing here makes a hidden view visible
     * again.
     */
    fun setDataType(dataType: Int) {
        if (dataType == 2) {
            findViewById<TextView>(R.id.tv_pick_photo)!!.visibility = View.GONE
        } else if (dataType == 3) {
            findViewById<TextView>(R.id.tv_pick_video)!!.visibility = View.GONE
            findViewById<TextView>(R.id.tv_take)!!.visibility = View.GONE
        }
    }

    /**
     * A view id outside these four leaves the dialog open.
     */
    fun onClick(v: View) {
        when(v.id) {
            R.id.tv_take -> {
                listener?.onTakePhoto()
                dismiss()
            }
            R.id.tv_pick_photo -> {
                listener?.onPickPhoto()
                dismiss()
            }
            R.id.tv_pick_video -> {
                listener?.onPickVideo()
                dismiss()
            }
            R.id.tv_cancel -> {
                dismiss()
            }
        }

    }

    interface OnSelectedListener {
        fun onTakePhoto()
        fun onPickPhoto()
        fun onPickVideo()
    }
}
