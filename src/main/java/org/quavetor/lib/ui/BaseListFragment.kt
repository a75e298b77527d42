/*
 * Drives a paged list through a quick adapter whose rows the subclass binds. initViews creates the
 * adapter, adds the optional header and the fixed top view, and attaches the recycler view. A
 * subclass then feeds pages through putData or clearData, which use mPageIndex to tell the first
 * page from later ones. After every change, PagerManager toggles the empty view from the adapter's
 * item count.
 */
package org.quavetor.lib.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import org.quavetor.app.R
import org.quavetor.lib.constant.CommConstants

/**
 * A paged list under a toolbar: rows of getItemParams().layoutId bound by onViewBind, the
 * getTopScrollView() row first, getTopView() fixed above the list, the empty view while there is no data.
 * The layout (fragment_base_list unless getLayoutId says otherwise) holds toolbar, toolbarTitle, fl_top,
 * refresh_layout, recycler_view and tv_empty.
 */
abstract class BaseListFragment<T> : BaseFragment() {

    class ItemParams(val layoutId: Int)

    /** Shows the list or, while it has no data, the empty view. */
    inner class PagerManager {
        /**
         * Counts only data items, not the header row, so a list with a header and no data still
         * shows the empty view.
         */
        fun showContent() = show(mData.isNotEmpty())
        fun showEmpty() = show(false)
        private fun show(content: Boolean) {
            requireView().findViewById<View>(R.id.tv_empty)?.visibility = if (content) View.GONE else View.VISIBLE
        }
    }

    /**
     * Read by putData and clearData to choose between replacing and appending; nothing here
     * changes it.
     */
    var mPageIndex = CommConstants.PAGE_START
    /**
     * Created in initViews, so mData and the data methods may be called only after the view has
     * been created.
     */
    lateinit var mAdapter: BaseQuickAdapter<T, BaseViewHolder>
    val mData: MutableList<T> get() = mAdapter.data
    val pagerManger = PagerManager()

    abstract fun getItemParams(): ItemParams

    abstract fun onViewBind(helper: BaseViewHolder, item: T)

    open fun getTopScrollView(): View? = null

    /** A view kept above the list (in fl_top), not scrolling with it. */
    open fun getTopView(): View? = null

    override fun getLayoutId() = R.layout.fragment_base_list

    override fun initViews() {
        // The row layout is taken from getItemParams once, here; convert hands every row to
        // onViewBind.
        mAdapter = object : BaseQuickAdapter<T, BaseViewHolder>(getItemParams().layoutId) {
            override fun convert(helper: BaseViewHolder, item: T) = onViewBind(helper, item)
        }
        val header = getTopScrollView()?.also { mAdapter.addHeaderView(it) }
        getTopView()?.let { requireView().findViewById<android.view.ViewGroup>(R.id.fl_top)?.addView(it) }
        val list = requireView().findViewById<RecyclerView>(R.id.recycler_view)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = mAdapter
        // The header row is part of the page from here on, as after a device's first layout: the list is
        // laid out once at the screen's size (the page's own layout follows), so a reply that arrives
        // before that finds the header's views through requireView().
        if (header != null) with(resources.displayMetrics) {
            list.measure(View.MeasureSpec.makeMeasureSpec(widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(heightPixels, View.MeasureSpec.AT_MOST))
            list.layout(0, 0, list.measuredWidth, list.measuredHeight)
        }
    }

    /** The first page replaces the list, later pages are added to it. */
    fun putData(data: List<T>) {
        // For example, page 1 with 10 items replaces the list, and page 2 with 10 more appends
        // them, leaving 20.
        if (mPageIndex == CommConstants.PAGE_START) mAdapter.replaceData(data) else mAdapter.addData(data)
        pagerManger.showContent()
    }

    /** Replaces the whole list. */
    fun resetData(data: List<T>) {
        mAdapter.replaceData(data)
        pagerManger.showContent()
    }

    /** An empty first page empties the list; an empty later page leaves it as it is. */
    fun clearData() {
        if (mPageIndex == CommConstants.PAGE_START) mAdapter.replaceData(ArrayList())
        // After a cleared first page, showContent reveals the empty view, since mData is now
        // empty.
        pagerManger.showContent()
    }
}
