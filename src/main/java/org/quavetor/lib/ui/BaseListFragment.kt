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
 * The layout (fragment_disclose_list unless getLayoutId says otherwise) holds toolbar, toolbarTitle, fl_top,
 * refresh_layout, recycler_view and tv_empty.
 */
abstract class BaseListFragment<T> : BaseFragment() {

    class ItemParams(val layoutId: Int)

    /** Shows the list or, while it has no data, the empty view. */
    inner class PagerManager {
        fun showContent() = show(mData.isNotEmpty())
        fun showEmpty() = show(false)
        private fun show(content: Boolean) {
            requireView().findViewById<View>(R.id.tv_empty)?.visibility = if (content) View.GONE else View.VISIBLE
        }
    }

    var mPageIndex = CommConstants.PAGE_START
    lateinit var mAdapter: BaseQuickAdapter<T, BaseViewHolder>
    val mData: MutableList<T> get() = mAdapter.data
    val pagerManger = PagerManager()

    abstract fun getItemParams(): ItemParams

    abstract fun onViewBind(helper: BaseViewHolder, item: T)

    open fun getTopScrollView(): View? = null

    open fun getTopView(): View? = null

    override fun getLayoutId() = R.layout.fragment_disclose_list

    fun setTitle(title: String?) {
        requireView().findViewById<TextView>(R.id.toolbarTitle)?.text = title
    }

    override fun initViews() {
        mAdapter = object : BaseQuickAdapter<T, BaseViewHolder>(getItemParams().layoutId) {
            override fun convert(helper: BaseViewHolder, item: T) = onViewBind(helper, item)
        }
        getTopScrollView()?.let { mAdapter.addHeaderView(it) }
        getTopView()?.let { requireView().findViewById<android.view.ViewGroup>(R.id.fl_top)?.addView(it) }
        val list = requireView().findViewById<RecyclerView>(R.id.recycler_view)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = mAdapter
    }

    /** The first page replaces the list, later pages are added to it. */
    fun putData(data: List<T>) {
        if (mPageIndex == CommConstants.PAGE_START) mAdapter.replaceData(data) else mAdapter.addData(data)
        pagerManger.showContent()
    }

    /** An empty first page empties the list; an empty later page leaves it as it is. */
    fun clearData() {
        if (mPageIndex == CommConstants.PAGE_START) mAdapter.replaceData(ArrayList())
        pagerManger.showContent()
    }
}
