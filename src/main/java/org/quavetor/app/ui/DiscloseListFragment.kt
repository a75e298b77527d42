/*
 * Lists a column's posts in hot or newest mode; getBundle supplies the mode and the column id.
 * Pull-to-refresh and load-more both go through load, which picks the request by mode and feeds
 * the base list. Hot mode fetches one unpaged list, while newest mode pages by mPageIndex.
 */
package org.quavetor.app.ui

import android.os.Bundle
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import org.quavetor.app.R
import org.quavetor.app.model.Disclose
import org.quavetor.app.network.CommApi
import org.quavetor.app.util.ViewBinder
import org.quavetor.lib.constant.CommConstants
import org.quavetor.lib.network.request
import org.quavetor.lib.ui.BaseListFragment

/** A column's posts of one kind (hot or newest), paged. */
class DiscloseListFragment : BaseListFragment<Disclose>() {

    override fun getLayoutId() = R.layout.fragment_disclose_list

    override fun getItemParams() = ItemParams(R.layout.item_disclose)

    override fun onViewBind(helper: BaseViewHolder, item: Disclose) = ViewBinder.bindDiscloseView(helper, item, this)

    override fun initViews() {
        super.initViews()
        // Any type other than TYPE_HOT, including a missing argument, gets the newest title.
        setTitle(if (arguments?.getInt(TYPE) == TYPE_HOT) "热门" else "最新")
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                mPageIndex = CommConstants.PAGE_START
                load(refreshLayout)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                mPageIndex++
                load(refreshLayout)
            }
        })
        // autoRefresh runs onRefresh, so the first page loads through the same path as a pull.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
    }

    private fun load(layout: RefreshLayout) {
        val column = arguments?.getString(COLUMN) ?: ""
        // The hot call takes no page index; only the newest call sends mPageIndex.
        val call = if (arguments?.getInt(TYPE) == TYPE_HOT) CommApi.getHotDiscloses(column) else CommApi.getNewestDiscloses(mPageIndex, column)
        call.request({
            layout.finishRefresh().finishLoadMore()
            if (it.isNullOrEmpty()) clearData() else putData(it)
            // Hot mode always ends paging. Newest mode ends it on a page with fewer than PAGE_SIZE
            // items, including an empty one.
            layout.setNoMoreData(arguments?.getInt(TYPE) == TYPE_HOT || (it?.size ?: 0) < CommConstants.PAGE_SIZE)
        }, { layout.finishRefresh().finishLoadMore() })
    }

    companion object {
        const val TYPE_HOT = 1
        const val TYPE_NEWEST = 2
        private const val TYPE = "type"
        private const val COLUMN = "special_column_id"

        /**
         * Becomes the fragment's arguments. Without them, load uses an empty column and newest
         * mode.
         */
        fun getBundle(type: Int, specialColumnId: String) = Bundle().apply {
            putInt(TYPE, type)
            putString(COLUMN, specialColumnId)
        }
    }
}
