/*
 * Shows a paged list of the user's report activity, where each row says what happened to one of
 * their reports or how others reacted to it. initViews sets the title from a cached config,
 * connects pull-to-refresh and load-more to loadData, and requests the first page. loadData
 * fetches page mPageIndex through CommApi, passes the rows to the base list and lets checkEmpty
 * choose between the content view and the empty view. onViewBind builds each row according to
 * item.type, including a nested comment list that can fold to three entries. The fold state is
 * kept on the Dynamic itself, so a rebound row keeps it. An EditDynamicSuccessEvent, delivered on
 * the main thread, reloads the list from the first page.
 */
package org.quavetor.app.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.quavetor.app.R
import org.quavetor.app.db.SharedPreferencesUtils
import org.quavetor.app.event.CommentSuccessEvent
import org.quavetor.app.event.EditDynamicSuccessEvent
import org.quavetor.app.model.Comment
import org.quavetor.app.model.Dynamic
import org.quavetor.app.model.SpecialColumn
import org.quavetor.app.network.CommApi
import org.quavetor.app.util.CommentTextUtil
import org.quavetor.app.util.HostDrawable
import org.quavetor.app.util.ToolUtil
import org.quavetor.lib.constant.CommConstants
import org.quavetor.lib.network.request
import org.quavetor.lib.ui.BaseListFragment
import org.quavetor.lib.utils.AppUtil
import org.quavetor.lib.utils.CommUtils
import org.quavetor.lib.utils.ToastUtil
import org.quavetor.lib.utils.extends_.drawableLeft
import org.quavetor.lib.utils.extends_.drawableRight
import org.quavetor.lib.utils.extends_.isNotEmpty
import org.quavetor.lib.utils.extends_.loadImage
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.textColor

/**
 * mPageIndex is shared by the refresh and load-more listeners, by loadData's failure path and by
 * the edit-event handler, so each of them changes paging for all the others.
 */
class DiscloseDynamicFragment : BaseListFragment<Dynamic>() {
    override fun getItemParams(): ItemParams {
        // Every row, whatever its type, inflates this one layout, and onViewBind hides the parts
        // that a type does not use.
        return ItemParams(R.layout.item_disclose_dynamic)
    }

    override fun initViews() {
        super.initViews()

        // The config is stored as a JSON string under config_key; when Gson finds no JSON to parse
        // it returns null, and the default title is used.
        val config: SpecialColumn? =
            Gson().fromJson(SharedPreferencesUtils(context).getString("config_key"), SpecialColumn::class.java)
        if (config != null) {
            // A null or empty dynamic_plate_as falls back to the default title as well, so a
            // config without this field still gets a heading.
            if (!TextUtils.isEmpty(config.dynamic_plate_as)) {
                setTitle(config.dynamic_plate_as)
            } else {
                setTitle("报料动态")
            }
        } else {
            setTitle("报料动态")
        }

        CommUtils.setTitleTextColor(requireView().findViewById<TextView>(R.id.toolbarTitle))
        requireView().findViewById<Toolbar>(R.id.toolbar).apply {
            // The recolor is skipped without error when either the toolbar has no navigation icon
            // or the fragment has no activity.
            navigationIcon?.let { icon -> activity?.let { CommUtils.changeDrawableColor(icon, it) } }
        }

        ToolUtil.reSetToolBarBg(requireView().findViewById<Toolbar>(R.id.toolbar))

        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.apply {
            // The footer has to be enabled for load-more; after that, loadData's setNoMoreData
            // decides whether it keeps offering more pages.
            setEnableLoadMore(true)
        }

        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.apply {
            setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // Load-more moves forward one page; if that request fails, loadData steps the
                    // index back so the same page is requested next time.
                    mPageIndex += 1
                    loadData()
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // Refresh restarts from PAGE_START, so the next response begins the list again
                    // from the first page.
                    mPageIndex = CommConstants.PAGE_START
                    loadData()
                }
            })
        }

        loadData()
    }

    @SuppressLint("SetTextI18n")
    override fun onViewBind(helper: BaseViewHolder, item: Dynamic) {
        helper.itemView.apply {
            // The head image gets a default placeholder from HostDrawable; the cover image is
            // loaded even when cover_map is empty, and then hidden by the next statement.
            findViewById<ImageView>(R.id.iv_head).loadImage(this@DiscloseDynamicFragment, item.photo, HostDrawable.getImageDefault(), true)
            findViewById<ImageView>(R.id.iv_pic).loadImage(this@DiscloseDynamicFragment, item.cover_map)
            findViewById<ImageView>(R.id.iv_pic).visibility =
                if (TextUtils.isEmpty(item.cover_map)) View.GONE else View.VISIBLE
            findViewById<TextView>(R.id.tv_name).text = item.nickname
            findViewById<TextView>(R.id.tv_desc).text = "我: ${item.burst_content}"
            findViewById<TextView>(R.id.tv_date).text = item.created_at

            // 类型：1 审核通过；2 审核失败或审核中；3 点赞；4 反对；5 评论；6 状态更新；7 回复
            findViewById<TextView>(R.id.tv_status).textColor = AppUtil.getThemeColor()
            findViewById<TextView>(R.id.tv_option).textColor = AppUtil.getThemeColor()
            // The target depends on the type. Types 1 and 6 open the detail screen for news_id.
            // Type 2 opens the editor with disclose_type "create", the news id and the column id,
            // so the report can be submitted again. Other types do nothing here, and the button
            // stays hidden for them. activity!! throws if the fragment has been detached by the
            // time of the tap.
            findViewById<TextView>(R.id.tv_option).onClick { view ->
                when (item.type) {
                    1 -> {
                        DiscloseDetailActivity.start(activity!!, item.news_id)
                    }
                    6 -> {
                        DiscloseDetailActivity.start(activity!!, item.news_id)
                    }
                    2 -> {
                        val intent = Intent(activity!!, DiscloseJavaActivity::class.java)
                        intent.putExtra("disclose_type", "create")
                        intent.putExtra("newsId", item.news_id)
                        intent.putExtra("specID", item.special_column_id)
                        startActivity(intent)
                    }
                }
            }

            findViewById<TextView>(R.id.tv_reply).textColor = AppUtil.getThemeColor()
            // The reply button only opens the detail screen; it is made visible for types 5 and 7
            // only.
            findViewById<TextView>(R.id.tv_reply).onClick { view ->
                DiscloseDetailActivity.start(activity!!, item.news_id)
            }
            // Every optional part is hidden first, and the when below shows only what a type
            // needs; without this reset, a recycled row would keep the views shown for its
            // previous item's type.
            findViewById<TextView>(R.id.tv_option).visibility = View.GONE
            findViewById<TextView>(R.id.tv_reply).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_status).visibility = View.GONE
            findViewById<TextView>(R.id.tv_liked_me).visibility = View.GONE
            findViewById<TextView>(R.id.tv_my_publish).visibility = View.GONE
            when (item.type) {
                1 -> {
                    findViewById<TextView>(R.id.tv_option).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ll_status).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_status).text = "审核通过: "
                    findViewById<TextView>(R.id.tv_reason).text = item.notice
                    findViewById<TextView>(R.id.tv_option).text = "查看"
                }
                6 -> {
                    findViewById<TextView>(R.id.tv_option).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ll_status).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_status).text = "状态更新:"
                    findViewById<TextView>(R.id.tv_reason).text = "已处理"
                    findViewById<TextView>(R.id.tv_option).text = "查看"
                }
                2 -> {
                    // Type 2 covers both failed and pending review. Status 2 shows the failure
                    // text with the notice as the reason and offers re-editing. Any other status
                    // shows the under-review text, an empty reason and no button; the button text
                    // is still set to "重新编辑" below.
                    if (item.status == 2) {
                        findViewById<TextView>(R.id.tv_option).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_status).text = "审核失败: "
                        findViewById<TextView>(R.id.tv_reason).text = item.notice
                    } else {
                        findViewById<TextView>(R.id.tv_option).visibility = View.GONE
                        findViewById<TextView>(R.id.tv_status).text = "审核中..."
                        findViewById<TextView>(R.id.tv_reason).text = ""
                    }
                    findViewById<LinearLayout>(R.id.ll_status).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_option).text = "重新编辑"
                }
                3 -> {
                    findViewById<TextView>(R.id.tv_liked_me).visibility = View.VISIBLE
                    // Type 3 takes its label from a string resource, while types 4, 5 and 7 set
                    // literal text.
                    findViewById<TextView>(R.id.tv_liked_me).setText(R.string.dmine_liked_me)
                    findViewById<TextView>(R.id.tv_liked_me).drawableLeft(R.drawable.ic_like)
                }
                4 -> {
                    findViewById<TextView>(R.id.tv_liked_me).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_liked_me).text = "反对我"
                    findViewById<TextView>(R.id.tv_liked_me).drawableLeft(R.drawable.ic_dislike)
                }
                5 -> {
                    findViewById<TextView>(R.id.tv_reply).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_liked_me).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_liked_me).drawableLeft(R.drawable.ic_message)
                    findViewById<TextView>(R.id.tv_liked_me).text = "评论我"
                }
                7 -> {
                    findViewById<TextView>(R.id.tv_reply).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_liked_me).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_liked_me).drawableLeft(R.drawable.ic_message)
                    findViewById<TextView>(R.id.tv_liked_me).text = "回复我"
                }
                else -> {
                }

            }

            // A new comment adapter is created on every bind, so no comment state carries over
            // between rows except item.expended.
            if (item.comment.isNotEmpty()) {
                val commentAdapter = object : BaseQuickAdapter<Comment, BaseViewHolder>(R.layout.item_reply) {
                    override fun convert(helper: BaseViewHolder, item: Comment) {
                        helper.itemView.apply {
                            // The message is built from the sender, then a verb chosen by
                            // parent_id (null, empty or "0" means a top-level comment, anything
                            // else a reply), then the recipient followed by a colon.
                            val fromName = item.nickname//回复人的名称
                            val toName = item.to_nickname + ": "//被回复人的名称
                            //类型名字
                            val typeName = if (TextUtils.isEmpty(item.parent_id) || TextUtils.equals("0", item.parent_id)) {
                                " 评论 "
                            } else {
                                " 回复 "
                            }

                            // If the formatter throws, the same parts are joined as plain text so
                            // the row still shows its message. For example, sender A replying to B
                            // with content hi gives "A 回复 B: hi".
                            try {
                                CommentTextUtil.handlerText(
                                    findViewById<TextView>(R.id.tv_message),
                                    item.content,
                                    activity,
                                    fromName,
                                    typeName,
                                    toName
                                )
                            } catch (e: Exception) {
                                findViewById<TextView>(R.id.tv_message).text = "$fromName$typeName$toName${item.content}"
                            }
                        }
                    }
                }

                findViewById<RecyclerView>(R.id.rv_comments).visibility = View.VISIBLE
                // The layout manager and adapter are replaced on every bind, so the nested list
                // always shows this item's comments.
                findViewById<RecyclerView>(R.id.rv_comments).layoutManager = LinearLayoutManager(activity)
                findViewById<RecyclerView>(R.id.rv_comments).adapter = commentAdapter
                // Only lists longer than three comments get the fold toggle. For example, five
                // comments folded show the first three with "查看全部", and unfolded show all five
                // with "关闭全部".
                if (item.comment.size > 3) {
                    findViewById<LinearLayout>(R.id.ll_more).visibility = View.VISIBLE
                    if (!item.expended) {
                        findViewById<TextView>(R.id.tv_more).text = "查看全部"
                        findViewById<TextView>(R.id.tv_more).drawableRight(R.drawable.ic_arrow_down_gray2)
                        commentAdapter.replaceData(item.comment.take(3))
                    } else {
                        findViewById<TextView>(R.id.tv_more).text = "关闭全部"
                        findViewById<TextView>(R.id.tv_more).drawableRight(R.drawable.ic_arrow_up_gray2)
                        commentAdapter.replaceData(commentAdapter.data.take(3))
                        commentAdapter.replaceData(item.comment)
                    }
                    findViewById<LinearLayout>(R.id.ll_more).onClick {
                        // The toggle reads the adapter's current size rather than item.expended.
                        // This branch only runs with more than three comments, so exactly three
                        // shown can only be the folded state, and a tap then unfolds the list;
                        // otherwise it folds. item.expended is updated each time, so a rebind
                        // restores the same state.
                        if (commentAdapter.data.size == 3) {
                            item.expended = true
                            findViewById<TextView>(R.id.tv_more).text = "关闭全部"
                            findViewById<TextView>(R.id.tv_more).drawableRight(R.drawable.ic_arrow_up_gray2)
                            commentAdapter.replaceData(item.comment)
                        } else {
                            findViewById<TextView>(R.id.tv_more).text = "查看全部"
                            item.expended = false
                            findViewById<TextView>(R.id.tv_more).drawableRight(R.drawable.ic_arrow_down_gray2)
                            commentAdapter.replaceData(item.comment.take(3))
                        }
                    }
                } else {
                    // With three or fewer comments, take(3) is the whole list, so no toggle is
                    // needed.
                    findViewById<LinearLayout>(R.id.ll_more).visibility = View.GONE
                    commentAdapter.replaceData(item.comment.take(3))
                }
            } else {
                // With no comments, both the list and the toggle are hidden so a recycled row does
                // not show stale ones.
                findViewById<LinearLayout>(R.id.ll_more).visibility = View.GONE
                findViewById<RecyclerView>(R.id.rv_comments).visibility = View.GONE
            }
        }
    }

    private fun showReply(comment: Comment) {
        // Shows the reply dialog for the comment as a child fragment, tagged "replyDialog".
        ReplyDialogFragment.getFragment(comment).show(childFragmentManager, "replyDialog")
    }

    private fun loadData() {
        // The first lambda receives the rows of the requested page and the second receives the
        // error; both finish the header and the footer before anything else.
        CommApi.getDynamicList(mPageIndex)
            .request(
                {
                    // Refresh and load-more are finished on both success and failure, so neither
                    // the header nor the footer stays spinning.
                    requireView().findViewById<SmartRefreshLayout?>(R.id.refresh_layout)?.finishRefresh()
                    requireView().findViewById<SmartRefreshLayout?>(R.id.refresh_layout)?.finishLoadMore()
                    if (it.isNotEmpty()) {
                        putData(it!!)
                        // A page shorter than PAGE_SIZE is treated as the last page. For example,
                        // if PAGE_SIZE were 10, a page of 7 rows stops load-more.
                        requireView().findViewById<SmartRefreshLayout?>(R.id.refresh_layout)
                            ?.setNoMoreData(it.size < CommConstants.PAGE_SIZE)
                    } else {
                        clearData()
                        requireView().findViewById<SmartRefreshLayout?>(R.id.refresh_layout)
                            ?.setNoMoreData(true)
                    }
                    // The empty view depends on all data loaded so far, not on this page alone. A
                    // later empty page therefore keeps the existing rows visible, while an empty
                    // first page has emptied the list.
                    checkEmpty()
                }, {
                    requireView().findViewById<SmartRefreshLayout?>(R.id.refresh_layout)
                        ?.finishRefresh()
                    requireView().findViewById<SmartRefreshLayout?>(R.id.refresh_layout)
                        ?.finishLoadMore()
                    // A failed page is asked for again by the next load-more.
                    if (mPageIndex > CommConstants.PAGE_START) mPageIndex -= 1
                    // The toast shows the error's own message text.
                    ToastUtil.showToast(it.message)
                    checkEmpty()
                })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEditDynamicSuccess(successEvent: EditDynamicSuccessEvent) {
        // Resets paging to PAGE_START and loads, like a pull-to-refresh but without the refresh
        // header being pulled.
        mPageIndex = CommConstants.PAGE_START
        loadData()
    }

    private fun checkEmpty() {
        // pagerManger switches the whole page between the list and the empty placeholder.
        if (mData.isNotEmpty()) {
            pagerManger.showContent()
        } else {
            pagerManger.showEmpty()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentSuccess(event: CommentSuccessEvent) {
    }
}
