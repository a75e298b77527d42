/*
 * Shows a paged list of disclosures from CommApi.getMyDiscloses, with a header that previews the
 * newest activity notice. initViews needs a specID argument and closes the activity without one.
 * Otherwise it loads the column config, which sets the title, header label and icon. It then
 * styles the toolbar and wires pull-to-refresh and load-more. Refresh resets mPageIndex and
 * reloads both the list and the header notice. getTopView stores the header in topView, which
 * loadOneDynamic reads later. EventBus handlers keep matching rows in mData in step with like,
 * dislike, collect, delete and edit events.
 */
package org.quavetor.app.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.item_disclose.view.*
import kotlinx.android.synthetic.main.top_my_disclose.*
import kotlinx.android.synthetic.main.top_my_disclose.view.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.quavetor.app.R
import org.quavetor.app.db.SharedPreferencesUtils
import org.quavetor.app.event.CollectStatusChangedEvent
import org.quavetor.app.event.DeleteDiscloseSuccessEvent
import org.quavetor.app.event.DislikedEvent
import org.quavetor.app.event.EditDynamicSuccessEvent
import org.quavetor.app.event.LikedEvent
import org.quavetor.app.model.Disclose
import org.quavetor.app.network.CommApi
import org.quavetor.app.util.ToolUtil
import org.quavetor.app.util.ViewBinder
import org.quavetor.lib.constant.CommConstants
import org.quavetor.lib.network.request
import org.quavetor.lib.ui.BaseListFragment
import org.quavetor.lib.ui.SingleFmActivity
import org.quavetor.lib.utils.AppUtil
import org.quavetor.lib.utils.CommUtils
import org.quavetor.lib.utils.ToastUtil
import org.quavetor.lib.utils.extends_.isNotEmpty
import org.quavetor.lib.widget.CommDialog
import org.jetbrains.anko.sdk25.coroutines.onClick

/**
 * desc   : 我的报料列表
 */
class MyDiscloseFragment : BaseListFragment<Disclose>() {
    override fun getItemParams() = ItemParams(R.layout.item_disclose)
    /**
     * Set only by getTopView; loadOneDynamic reads it, so calling that before the header exists
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var topView: View
    private var specID: String? = null
    @SuppressLint("SetTextI18n")
    override fun initViews() {
        super.initViews()
        if (arguments != null) {
            specID = arguments?.getString("specID")
        }
        // A null or empty specID ends setup here, so no config, toolbar or list request is made.
        if (TextUtils.isEmpty(specID)) {
            activity?.finish()
            ToastUtil.showToastLong("栏目id不能为空")
            return
        }
        specialConfig()
        ToolUtil.setImageThemeColor(iv_my_disclose_tip)
        CommUtils.setTitleTextColor(view!!.findViewById<TextView>(R.id.toolbarTitle))
        val toolbar = view!!.findViewById<Toolbar>(R.id.toolbar)
        val navigationIcon = toolbar.navigationIcon
        if (navigationIcon != null) {
            activity?.let { CommUtils.changeDrawableColor(navigationIcon, it) }
        }
        toolbar.inflateMenu(R.menu.menu_camera)
        val menu = toolbar.menu
        val item = menu
            .findItem(R.id.ab_clear)
        val ic = item.icon
        if (ic != null) {
            activity?.let { CommUtils.changeDrawableColor(ic, it) }
        }
        // Every menu item opens the editor in create mode for this specID; returning false reports
        // the click as not consumed.
        toolbar.setOnMenuItemClickListener {
            val intent = Intent(activity!!, DiscloseJavaActivity::class.java)
            intent.putExtra("disclose_type", "create")
            intent.putExtra("specID", specID)
            startActivity(intent)
            false
        }
        ToolUtil.reSetToolBarBg(toolbar)
        val refreshLayout: SmartRefreshLayout? = view!!.findViewById(R.id.refresh_layout)
        refreshLayout?.setEnableLoadMore(true)
        refreshLayout?.setEnableRefresh(true)
        refreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page is advanced before the request; the failure branch of loadData steps it
                // back.
                mPageIndex++
                loadData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // A refresh starts again from the first page and also refreshes the header notice.
                mPageIndex = CommConstants.PAGE_START
                loadData()
                loadOneDynamic()
            }

        })
        loadData()
    }

    /**
     * Both callbacks stop the refresh and load-more spinners first, so either gesture ends no
     * matter which one started the request.
     */
    private fun loadData() {
        CommApi.getMyDiscloses(mPageIndex).request(
            { data ->
                val refreshLayout: SmartRefreshLayout? = view!!.findViewById(R.id.refresh_layout)
                refreshLayout?.finishRefresh()
                refreshLayout?.finishLoadMore()
                if (data.isNotEmpty()) {
                    putData(data!!)
                    // A page shorter than PAGE_SIZE counts as the last one; if PAGE_SIZE is 10, a
                    // reply of 7 items turns load-more off, while 10 items leaves it on.
                    refreshLayout?.setNoMoreData(data.size < CommConstants.PAGE_SIZE)
                } else {
                    // A null or empty reply also ends paging, and on the first page empties the list.
                    clearData()
                    refreshLayout?.setNoMoreData(true)
                }
                checkEmpty()
            },
            { e ->
                val refreshLayout: SmartRefreshLayout? = view!!.findViewById(R.id.refresh_layout)
                refreshLayout?.finishRefresh()
                refreshLayout?.finishLoadMore()
                // A failed page is asked for again by the next load-more.
                if (mPageIndex > CommConstants.PAGE_START) mPageIndex--
                e.printStackTrace()
                // Also runs on failure, so a failed first load with no rows shows the empty state.
                checkEmpty()
            }
        )
    }

    private fun specialConfig() {
        // specID is non-empty here because initViews returns earlier otherwise, so the "" branch
        // is not reached from initViews.
        CommApi.getSpecialConfig(if (null == specID) "" else specID!!).request(childFragmentManager,
            {
                if (null != it) {
                    // The whole config object is kept as JSON under "config_key" before the UI is
                    // updated.
                    val json = Gson().toJson(it)
                    val shared = SharedPreferencesUtils(context)
                    shared.saveString("config_key", json)
                    // A blank name_as falls back to the default title.
                    if (TextUtils.isEmpty(it.name_as)) {
                        setTitle("我的报料")
                    } else {
                        setTitle(it.name_as)
                    }
                    if (!TextUtils.isEmpty(it.dynamic_plate_as)) {
                        tv_top_tip.text = it.dynamic_plate_as
                    } else {
                        tv_top_tip.text = "报料动态"
                    }
                    // The error, placeholder and fallback images are all ic_info, so a missing or
                    // unloadable dynamic_icon still shows that icon.
                    Glide.with(activity!!).load(it.dynamic_icon).apply(
                        RequestOptions().error(R.drawable.ic_info)
                            .placeholder(R.drawable.ic_info)
                            .fallback(R.drawable.ic_info)
                    ).into(iv_my_disclose_tip)
                } else {
                    setTitle("我的报料")
                    tv_top_tip.text = "报料动态"
                }
            },
            {
                // A failed config request leaves the same default title and label as a null reply.
                setTitle("我的报料")
                tv_top_tip.text = "报料动态"
                it.printStackTrace()
            }
        )
    }

    override fun onResume() {
        super.onResume()
        // The header notice is fetched each time the fragment resumes, for example after returning
        // from the editor.
        loadOneDynamic()
    }


    override fun getTopView(): View? {
        // Inflated without a parent; the tip text takes the app's theme colour.
        val inflate = layoutInflater.inflate(R.layout.top_my_disclose, null)
        inflate.tv_top_tip.setTextColor(AppUtil.getThemeColor())
        topView = inflate
        return inflate
    }

    override fun onViewBind(helper: BaseViewHolder, item: Disclose) {
        ViewBinder.bindDiscloseView(helper, item, this)
        // In this list each row shows the delete button and hides the collect control.
        helper.itemView.iv_delete.visibility = View.VISIBLE
        helper.itemView.tv_collect.visibility = View.GONE
        helper.itemView.iv_delete.onClick {
            showDeleteDialog(item)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun loadOneDynamic() {
        // The click listener is set again on every call; it opens DiscloseDynamicFragment.
        topView.tv_disclose_dynamic.onClick {
            SingleFmActivity.start(activity!!, DiscloseDynamicFragment::class.java)
        }
        CommApi.getNewOneDynamic().request({
            it?.apply {
                topView.ll_top_view.visibility = View.VISIBLE
                var text = ""
                // Maps the notice type to text. Type 2 means failed when status is 2 and pending
                // otherwise. Types 3, 4, 5 and 7 prefix f_nickname, and 5 and 7 append
                // comment_content. Any other type gives a generic line.
                when (type) {
                    1 -> text = "您的内容审核成功！"
                    2 -> {
                        text = if (status == 2) {
                            "您的内容审核失败！"
                        } else {
                            "您的内容正在审核中..."
                        }
                    }
                    3 -> text = f_nickname + "赞成了您的内容！"
                    4 -> text = f_nickname + "反对了您的内容！"
                    5 -> text = f_nickname + "评论了您的内容：" + comment_content
                    6 -> text = "您的内容已被处理！"
                    7 -> text = f_nickname + "回复了您的评论：" + comment_content
                    else -> text = "有最新动态！"
                }
                topView.tv_disclose_dynamic.text = text
            } ?: apply {
                topView.ll_top_view.visibility = View.VISIBLE
                topView.tv_disclose_dynamic.text = ""
            }
        }
        )
    }


    /**
     * Switches the pager between its empty and content states based on whether mData has any rows.
     */
    private fun checkEmpty() {
        if (mData.isEmpty()) {
            pagerManger.showEmpty()
        } else {
            pagerManger.showContent()
        }
    }

    fun showDeleteDialog(disclose: Disclose) {
        CommDialog.Builder(activity)
            .setTitle("提示")
            .setMessage("是否删除此内容？")
            .setCancelButton("否", null)
            .setConfirmButton("是") { delete(disclose) }
            .show()
    }

    /**
     * news_id is force-unwrapped, so a disclosure without an id throws before any request.
     */
    private fun delete(disclose: Disclose) {
        val id = disclose.news_id
        CommApi.deleteDisclose(id!!)
            .request(childFragmentManager,
                { ToastUtil.showToast("删除成功")
                    // Posts the same event type that deleteSuccessEvent below handles to remove
                    // the row.
                    mEventBus.post(DeleteDiscloseSuccessEvent(disclose))
                },
                { ToastUtil.showToast(it.message) }
            )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun likedEvent(event: LikedEvent) {
        // Rows are matched by news_id rather than by instance, and only the first match is
        // updated.
        val disclose = mData.find { it?.news_id == event.disclose.news_id }
        disclose?.apply {
            ViewBinder.letDiscloseLiked(this)
            mAdapter.notifyItemChanged(mData.indexOf(this))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dislikedEvent(event: DislikedEvent) {
        val disclose = mData.find { it?.news_id == event.disclose.news_id }
        disclose?.apply {
            ViewBinder.letDiscloseDisliked(this)
            mAdapter.notifyItemChanged(mData.indexOf(this))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun deleteSuccessEvent(event: DeleteDiscloseSuccessEvent) {
        val disclose = mData.find { it?.news_id == event.disclose.news_id }
        disclose?.apply {
            // The index is taken before removal so notifyItemRemoved gets the row's old position;
            // the empty state is not rechecked here.
            val pos = mData.indexOf(this)
            mData.remove(this)
            mAdapter.notifyItemRemoved(pos)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun collectStatusChangedEvent(event: CollectStatusChangedEvent) {
        val disclose = mData.find { it?.news_id == event.disclose.news_id }
        // Only collectionStatus is copied from the event's disclosure.
        disclose?.collectionStatus = event.disclose.collectionStatus
        mAdapter.notifyItemChanged(mData.indexOf(disclose))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEditDynamicSuccess(successEvent: EditDynamicSuccessEvent){
        // A successful edit refreshes only the header notice, not the list.
        loadOneDynamic()
    }
}
