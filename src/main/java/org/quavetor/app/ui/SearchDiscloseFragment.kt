/*
 * Searches posts by a keyword typed into the search box of the shared list layout. Results are
 * shown with the same row binder as the other post lists, and searching is not paged.
 */
package org.quavetor.app.ui

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.chad.library.adapter.base.BaseViewHolder
import org.quavetor.app.R
import org.quavetor.app.model.Disclose
import org.quavetor.app.network.CommApi
import org.quavetor.app.util.ViewBinder
import org.quavetor.lib.network.request
import org.quavetor.lib.ui.BaseListFragment
import org.quavetor.lib.utils.ToastUtil

/** Posts found by a keyword typed in the toolbar. */
class SearchDiscloseFragment : BaseListFragment<Disclose>() {

    override fun getLayoutId() = R.layout.fragment_disclose_list

    override fun getItemParams() = ItemParams(R.layout.item_disclose)

    override fun onViewBind(helper: BaseViewHolder, item: Disclose) = ViewBinder.bindDiscloseView(helper, item, this)

    override fun initViews() {
        super.initViews()
        val key = requireView().findViewById<EditText>(R.id.et_search)
        // This is the step that makes the layout's search box visible.
        key.visibility = android.view.View.VISIBLE
        // Returning true only for the search action consumes it; any other editor action is left
        // to default handling.
        key.setOnEditorActionListener { _, action, _ ->
            if (action == EditorInfo.IME_ACTION_SEARCH) search(key.text.toString().trim())
            action == EditorInfo.IME_ACTION_SEARCH
        }
    }

    fun search(key: String) {
        // An empty or blank key shows a toast and sends nothing.
        if (key.isEmpty()) return ToastUtil.showToast("请输入搜索内容")
        // A null or empty result clears the list.
        CommApi.searchDisclose(key).request(childFragmentManager, { if (it.isNullOrEmpty()) clearData() else putData(it) },
            { ToastUtil.showToast(it.message) })
    }
}
