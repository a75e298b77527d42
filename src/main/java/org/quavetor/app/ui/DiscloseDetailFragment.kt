/*
 * Shows one post and its comment thread as a paged list: the post is a header above the comments,
 * and a comment bar with an emoji panel sits below. initViews reads the post argument and wires
 * the header votes, toolbar menu, comment box and pull-to-refresh. It then starts both loads:
 * loadDetail replaces the disclose field and bindHeader redraws from it, while loadComments feeds
 * the base list by mPageIndex. The public like, dislike, collect, comment and likeComment methods
 * are reached from the click helpers. They change disclose or a Comment in place, redraw, and post
 * EventBus events about the change.
 */
package org.quavetor.app.ui

import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.JsonObject
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.sqk.emojirelease.Emoji
import com.sqk.emojirelease.EmojiUtil
import com.sqk.emojirelease.FaceFragment
import kotlinx.coroutines.experimental.CoroutineScope
import org.greenrobot.eventbus.EventBus
import org.quavetor.app.R
import org.quavetor.app.config.AppConfig
import org.quavetor.app.context.AppCookie
import org.quavetor.app.event.CollectStatusChangedEvent
import org.quavetor.app.event.CommentSuccessEvent
import org.quavetor.app.event.DislikedEvent
import org.quavetor.app.event.LikedEvent
import org.quavetor.app.model.Comment
import org.quavetor.app.model.Disclose
import org.quavetor.app.network.CommApi
import org.quavetor.app.receiver.DataResponse
import org.quavetor.app.receiver.PointApi
import org.quavetor.app.util.ViewBinder
import org.quavetor.lib.constant.CommConstants
import org.quavetor.lib.network.request
import org.quavetor.lib.ui.BaseListFragment
import org.quavetor.lib.utils.ToastUtil
import org.quavetor.lib.utils.extends_.drawableLeft
import org.quavetor.lib.utils.extends_.loadImage
import org.jetbrains.anko.sdk25.coroutines.onClick

/**
 * A post ("disclose" argument, only its news_id needed) with its images or video, votes, collect and share
 * from the toolbar, and its comments under it with the comment bar.
 */
class DiscloseDetailFragment : BaseListFragment<Comment>() {
    /**
     * Starts as the argument, or an empty Disclose, and is replaced whole by each successful
     * loadDetail. like, dislike and collect change it in place, and bindHeader and bindVotes
     * always read it.
     */
    lateinit var disclose: Disclose
    /**
     * Set only as a side effect of getTopScrollView; being lateinit, any read before that call
     * throws.
     */
    lateinit var headerView: View
    lateinit var bottomView: View

    /** Set when the emoji panel should open once the keyboard has closed (KeyboardLayoutListener). */
    var needShowEmoji = false
    /**
     * An empty scope, used only as the receiver for the click helpers on the header and comment
     * rows.
     */
    private val scope = object : CoroutineScope {}

    override fun getLayoutId() = R.layout.fragment_disclose_detail

    override fun getItemParams() = ItemParams(R.layout.item_comment)

    /**
     * Keeping the inflated header in headerView is what lets initViews and bindHeader reach its
     * children.
     */
    override fun getTopScrollView(): View = layoutInflater.inflate(R.layout.header_disclose_detail, null).also { headerView = it }

    override fun initViews() {
        // Read before super.initViews. With no argument, the empty Disclose has no news_id, so
        // both loads send an empty id through their ?: "" fallbacks.
        disclose = arguments?.getParcelable("disclose") ?: Disclose()
        super.initViews()
        bottomView = requireView().findViewById(R.id.ll_bottom)
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        toolbar.inflateMenu(R.menu.menu_disclose_detail)
        toolbar.setOnMenuItemClickListener(DetailMenuClickListener(this))
        headerView.findViewById<View>(R.id.tv_like).onClick { scope.onHeaderLikeClick(headerView, this, it) }
        headerView.findViewById<View>(R.id.tv_dislike).onClick { scope.onHeaderDislikeClick(headerView, this, it) }
        headerView.findViewById<View>(R.id.rl_video).onClick { openVideo() }
        val editText = bottomView.findViewById<EditText>(R.id.et_content)
        editText.addTextChangedListener(CommentTextWatcher(bottomView))
        bottomView.findViewById<View>(R.id.iv_emoji).onClick { toggleEmoji(bottomView) }
        bottomView.findViewById<View>(R.id.tv_send).onClick { sendComment(bottomView) }
        // Every global layout of the window reaches KeyboardLayoutListener, which is given the bar
        // and this fragment.
        requireActivity().window.decorView.viewTreeObserver.addOnGlobalLayoutListener(KeyboardLayoutListener(bottomView, this))
        // The emoji panel lives in fl_emoji as a child fragment, and its clicks write straight
        // into the comment box.
        childFragmentManager.beginTransaction().replace(R.id.fl_emoji, FaceFragment.Instance().apply {
            setListener(object : FaceFragment.OnEmojiClickListener {
                override fun onEmojiClick(emoji: Emoji?) {
                    // selectionStart is -1 when the box has no cursor, so coerceAtLeast(0) inserts
                    // at the start in that case; otherwise the emoji goes in at the cursor.
                    if (emoji != null) editText.editableText.insert(editText.selectionStart.coerceAtLeast(0), emoji.content)
                }

                override fun onEmojiDelete() {
                    val text = editText.text
                    // Removes a whole bracketed token when the text ends in "]". For "hi[ok]" the
                    // last "[" is at 2, so the range 2 until 6 is deleted and "hi" stays.
                    // Otherwise only the last character goes, and an empty box is left alone.
                    if (text.isNotEmpty()) text.delete(if (text.endsWith("]") && text.contains("[")) text.lastIndexOf("[") else text.length - 1, text.length)
                }
            })
        }).commit()
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // A pull-down restarts comment paging and also refetches the post, so the header's
                // votes and counts refresh too.
                mPageIndex = CommConstants.PAGE_START
                loadDetail()
                loadComments()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Load-more only advances the comment page; the header is not reloaded.
                mPageIndex++
                loadComments()
            }
        })
        loadDetail()
        loadComments()
    }

    private fun loadDetail() {
        // A null body keeps the current disclose and header unchanged; an error only shows its
        // message.
        CommApi.getDiscloseDetail(disclose.news_id ?: "").request({ it?.let { disclose = it; bindHeader() } }, { ToastUtil.showToast(it.message) })
    }

    private fun loadComments() {
        CommApi.getComments(mPageIndex, disclose.news_id ?: "").request({
            // Paging stops on any page with fewer than PAGE_SIZE items, including a null or empty
            // one.
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh().finishLoadMore()
                .setNoMoreData((it?.size ?: 0) < CommConstants.PAGE_SIZE)
            // Only a non-empty page reaches putData; a null or empty one calls clearData whatever
            // the page index is.
            if (it.isNullOrEmpty()) clearData() else putData(it)
            if (mData.isEmpty()) pagerManger.showEmpty()
        }, { requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh().finishLoadMore() })
    }

    private fun bindHeader() {
        setTitle(disclose.special_column_title)
        // Any anonymous value other than 0 replaces the nickname with a fixed label.
        headerView.findViewById<TextView>(R.id.tv_name).text = if (disclose.anonymous == 0) disclose.nickname else "匿名"
        headerView.findViewById<TextView>(R.id.tv_date).text = disclose.created_at
        headerView.findViewById<TextView>(R.id.tv_summary).text = disclose.burst_content
        val images = headerView.findViewById<RecyclerView>(R.id.rv_images)
        // A three-column photo grid is set only for image posts with attachments; other posts
        // leave the RecyclerView's adapter as it was.
        if (disclose.type == Disclose.TYPE_IMAGE && !disclose.attchment.isNullOrEmpty()) {
            images.layoutManager = GridLayoutManager(activity, 3)
            images.adapter = DiscloseImageAdapter(R.layout.item_pic, disclose.attchment!!.toMutableList(), this)
        }
        headerView.findViewById<View>(R.id.rl_video).visibility =
            if (disclose.type == Disclose.TYPE_VIDEO && !disclose.attchment.isNullOrEmpty()) View.VISIBLE else View.GONE
        headerView.findViewById<ImageView>(R.id.iv_image_video).loadImage(this, disclose.cover_map, R.drawable.img_default)
        bindVotes(headerView.findViewById(R.id.tv_like), headerView.findViewById(R.id.tv_dislike))
        requireView().findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.ab_collect)
            ?.setIcon(if (disclose.collected()) R.drawable.ic_collected else R.drawable.ic_collect)
        // The share item is visible only when shelf is exactly 1; a menu without the item is
        // skipped by the safe call.
        requireView().findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.ab_share)?.isVisible = disclose.shelf == 1
    }

    /**
     * Redraws both counts and icons from the disclose field. It is called from bindHeader and
     * after a successful like or dislike.
     */
    private fun bindVotes(likeView: TextView, dislikeView: TextView) {
        likeView.text = "${disclose.agree}"
        dislikeView.text = "${disclose.oppose}"
        likeView.drawableLeft(if (disclose.liked()) R.drawable.ic_liked else R.drawable.ic_like)
        dislikeView.drawableLeft(if (disclose.disliked()) R.drawable.ic_disliked else R.drawable.ic_dislike)
    }

    /**
     * Reports earned points with the component and extend values from AppConfig. The response is
     * ignored, so a failure never reaches the user.
     */
    private fun addPoints(remarks: String, point: Int) {
        val params = JsonObject().apply {
            addProperty("from_component", AppConfig.FROM_COMPONENT)
            addProperty("extend", AppConfig.EXTEND)
            addProperty("remarks", remarks)
            addProperty("point", point)
        }
        PointApi.editPoints(AppConfig.getHeadersStr(context), params, object : DataResponse<Any> {
            override fun onResponse(response: Any?) {}
        })
    }

    /**
     * news_id and uid are forced with !!, so a post missing either throws before any request.
     * bindVotes reads the disclose field, not this parameter, so the header shows the change only
     * when both are the same object.
     */
    fun like(likeView: TextView, dislikeView: TextView, disclose: Disclose) {
        CommApi.likeOrDislike(1, disclose.news_id!!, disclose.uid!!).request(childFragmentManager, {
            ViewBinder.letDiscloseLiked(disclose)
            bindVotes(likeView, dislikeView)
            EventBus.getDefault().post(LikedEvent(disclose))
            addPoints("点赞增加积分", AppCookie.likePoints)
            ToastUtil.showToast("点赞成功")
        }, { ToastUtil.showToast(it.message) })
    }

    /**
     * Works like like with action 2, but awards no points and shows no success toast.
     */
    fun dislike(likeView: TextView, dislikeView: TextView, disclose: Disclose) {
        CommApi.likeOrDislike(2, disclose.news_id!!, disclose.uid!!).request(childFragmentManager, {
            ViewBinder.letDiscloseDisliked(disclose)
            bindVotes(likeView, dislikeView)
            EventBus.getDefault().post(DislikedEvent(disclose))
        }, { ToastUtil.showToast(it.message) })
    }

    /**
     * The current state picks the call: a collected post sends cancelCollect, and any other post
     * sends collect.
     */
    fun collect(item: MenuItem) {
        val call = if (disclose.collected()) CommApi.cancelCollect(disclose.news_id!!) else CommApi.collect(disclose.news_id!!)
        call.request(childFragmentManager, {
            // collected() is asked again after success, so a collected post becomes status 0 and
            // any other becomes 1; the icon follows the new value.
            disclose.collectionStatus = if (disclose.collected()) 0 else 1
            item.setIcon(if (disclose.collected()) R.drawable.ic_collected else R.drawable.ic_collect)
            EventBus.getDefault().post(CollectStatusChangedEvent(disclose))
        }, { ToastUtil.showToast(it.message) })
    }

    fun share() = ViewBinder.share(requireActivity(), disclose)

    /**
     * The comment is updated locally rather than reloaded: praise_num goes up by one and
     * fabulousStatus becomes 1, so 4 likes show as 5.
     */
    fun likeComment(likeView: TextView, comment: Comment) {
        CommApi.likeComment(comment.comment_id!!, comment.uid!!).request(childFragmentManager, {
            comment.praise_num++
            comment.fabulousStatus = 1
            likeView.text = "${comment.praise_num}"
            likeView.drawableLeft(R.drawable.ic_liked)
            addPoints("点赞评论增加积分", AppCookie.likePoints)
        }, { ToastUtil.showToast(it.message) })
    }

    fun loadCommentComments(comment: Comment) = ReplyDialogFragment.getFragment(comment).show(childFragmentManager, "replyDialog")

    /**
     * The text is trimmed first, so a blank box sends nothing and shows nothing.
     */
    fun comment(editText: EditText) {
        val content = editText.text.toString().trim()
        if (content.isEmpty()) return
        CommApi.addComment(Comment(news_id = disclose.news_id, content = content)).request(childFragmentManager, {
            editText.setText("")
            addPoints("发布评论增加积分", AppCookie.commentPoints)
            // A posted comment restarts paging at the first page, so the reload includes it.
            mPageIndex = CommConstants.PAGE_START
            loadComments()
            // The event carries a new Comment built from the post id and the sent text, not the
            // server's copy.
            EventBus.getDefault().post(CommentSuccessEvent(Comment(news_id = disclose.news_id, content = content)))
        }, { ToastUtil.showToast(it.message) })
    }

    /**
     * Runs on every row bind. Click listeners are set again each time, so a recycled row acts on
     * its current comment.
     */
    override fun onViewBind(helper: BaseViewHolder, item: Comment) {
        val row = helper.itemView
        row.findViewById<ImageView>(R.id.iv_head_comment).loadImage(this, item.photo, R.drawable.img_default_head, true)
        row.findViewById<TextView>(R.id.tv_name_comment).text = item.nickname
        EmojiUtil.handlerEmojiText(row.findViewById(R.id.tv_content), item.content, activity)
        row.findViewById<TextView>(R.id.tv_time).text = item.created_at
        row.findViewById<TextView>(R.id.tv_reply_count).text = "${item.reply_count}回复"
        row.findViewById<TextView>(R.id.tv_reply_count).onClick { scope.onCommentCommentsClick(this, item, it) }
        val like = row.findViewById<TextView>(R.id.rb_like_comment)
        like.text = "${item.praise_num}"
        like.drawableLeft(if (item.liked()) R.drawable.ic_liked else R.drawable.ic_like)
        like.onClick { scope.onCommentLikeClick(row, this, item, it) }
    }
}
