/*
 * A bottom-anchored dialog that lists the replies under one comment, lets the user like each
 * reply, and sends a new reply typed with the keyboard or picked from an emoji panel. getFragment
 * packs the parent comment, and optionally a preloaded reply list, into the arguments.
 * onCreateView reads them, builds the list adapter and wires the input row, and fetches replies
 * only when no list was passed. onViewCreated installs the emoji panel and a layout listener on
 * the activity window, and onDestroyView removes that listener again. The emoji button and that
 * listener share needShowEmoji to decide when the panel appears as the keyboard closes.
 */
package org.quavetor.app.ui

import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.JsonObject
import com.sqk.emojirelease.Emoji
import com.sqk.emojirelease.EmojiUtil
import com.sqk.emojirelease.FaceFragment
import org.greenrobot.eventbus.EventBus
import org.quavetor.app.R
import org.quavetor.app.config.AppConfig
import org.quavetor.app.context.AppCookie
import org.quavetor.app.context.UserManager
import org.quavetor.app.event.CommentSuccessEvent
import org.quavetor.app.model.Comment
import org.quavetor.app.network.CommApi
import org.quavetor.app.receiver.DataResponse
import org.quavetor.app.receiver.PointApi
import org.quavetor.lib.network.request
import org.quavetor.lib.utils.ScreenUtil
import org.quavetor.lib.utils.ToastUtil
import org.quavetor.lib.utils.SoftInputUtil
import org.quavetor.lib.utils.extends_.drawableLeft
import org.quavetor.lib.utils.extends_.isNotEmpty
import org.quavetor.lib.utils.extends_.loadImage
import org.quavetor.lib.utils.extends_.logd
import org.quavetor.lib.utils.extends_.toDateText
import org.jetbrains.anko.sdk25.coroutines.onClick
import java.util.ArrayList

class ReplyDialogFragment : DialogFragment() {

    /**
     * The two factories differ only in whether a "comments" list is stored; onCreateView checks
     * for that key to decide between using the list and fetching from the server.
     */
    companion object {
        fun getFragment(comment: Comment): ReplyDialogFragment {
            val fragment = ReplyDialogFragment()
            val bundle = Bundle()
            bundle.putParcelable("comment", comment)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Passing a list, even an empty one, skips the network fetch, because only the presence of
         * the key is checked.
         */
        fun getFragment(comment: Comment, comments: ArrayList<Comment>): ReplyDialogFragment {
            val fragment = ReplyDialogFragment()
            val bundle = Bundle()
            bundle.putParcelable("comment", comment)
            bundle.putParcelableArrayList("comments", comments)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * The parent comment; it is assigned in onCreateView before loadComments, like or comment()
     * can read it.
     */
    private lateinit var comment: Comment
    private lateinit var commentAdapter: BaseQuickAdapter<Comment, BaseViewHolder>
    /**
     * Assigned in onCreateView; every listener below looks its views up through it at the time it
     * runs.
     */
    lateinit var contentView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_MinWidth)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        initWindow()
        // The !! throws when the arguments lack "comment", so the fragment has to be built through
        // getFragment.
        comment = arguments?.getParcelable("comment")!!
        contentView = layoutInflater.inflate(R.layout.dialog_reply, null)
        val rvReply = contentView.findViewById<RecyclerView>(R.id.rv_reply)
        rvReply.layoutManager = LinearLayoutManager(context)
        // Preloaded replies are copied into a fresh list that the adapter then holds.
        val comments = ArrayList<Comment>()
        if (null != arguments && arguments!!.containsKey("comments")) {
            comments.addAll(arguments!!.getParcelableArrayList("comments")!!)
        }
        // Binds one reply row; the reply-count label is always hidden in this list.
        commentAdapter = object : BaseQuickAdapter<Comment, BaseViewHolder>(R.layout.item_comment, comments) {
            override fun convert(helper: BaseViewHolder, item: Comment) {
                val containerView = helper.itemView
                containerView.findViewById<ImageView>(R.id.iv_head_comment).loadImage(this@ReplyDialogFragment, item.photo, R.drawable.img_default_head, true)
                containerView.findViewById<TextView>(R.id.tv_name_comment).text = item.nickname
                // When EmojiUtil throws, the raw content is shown instead, so emoji codes appear
                // as plain text.
                try {
                    EmojiUtil.handlerEmojiText(containerView.findViewById(R.id.tv_content), item.content, activity)
                } catch (e: Exception) {
                    containerView.findViewById<TextView>(R.id.tv_content).text = item.content
                }
                containerView.findViewById<TextView>(R.id.tv_time).text = item.created_at
                containerView.findViewById<TextView>(R.id.tv_reply_count).visibility = View.GONE
                // The icon follows item.liked(); like() switches it to the liked icon after a
                // successful request.
                containerView.findViewById<TextView>(R.id.rb_like_comment).drawableLeft(if (item.liked()) R.drawable.ic_liked else R.drawable.ic_like)
                containerView.findViewById<TextView>(R.id.rb_like_comment).text = item.praise_num.toString()
                // The handler is set again on every bind, so a recycled row always likes the item
                // currently bound to it.
                containerView.findViewById<TextView>(R.id.rb_like_comment).onClick {
                    like(containerView.findViewById(R.id.rb_like_comment), item)
                }
            }
        }
        rvReply.adapter = commentAdapter
        // Send stays disabled while the field is empty; the text is trimmed only later, inside
        // comment().
        contentView.findViewById<EditText>(R.id.et_content).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                contentView.findViewById<TextView>(R.id.tv_send).isEnabled = s!!.isNotEmpty()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        contentView.findViewById<TextView>(R.id.tv_send).onClick {
            comment()
        }
        contentView.findViewById<ImageView>(R.id.iv_close).onClick {
            dismiss()
        }
        // Tapping ll_root closes the dialog.
        contentView.findViewById<LinearLayout>(R.id.ll_root).onClick {
            dismiss()
        }
        // An empty handler still consumes taps on ll_content, so they are not handled by the
        // dismiss listener on ll_root when ll_content sits inside it.
        contentView.findViewById<LinearLayout>(R.id.ll_content).onClick {
        }
        contentView.findViewById<EditText>(R.id.et_content).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                contentView.findViewById<TextView>(R.id.tv_send).isEnabled = s!!.isNotEmpty()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        // Focusing the field hides the emoji panel, so the panel and the keyboard are not open
        // together.
        contentView.findViewById<EditText>(R.id.et_content).onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                contentView.findViewById<FrameLayout>(R.id.fl_emoji).visibility = View.GONE
            }
        }
        // When the panel is open, it is closed and the keyboard is opened. Otherwise needShowEmoji
        // is set, the keyboard is hidden, and the panel is shown after 300 ms. The layout listener
        // may also show it once the keyboard is gone.
        contentView.findViewById<ImageView>(R.id.iv_emoji).onClick {
            if (contentView.findViewById<FrameLayout>(R.id.fl_emoji).visibility == View.VISIBLE) {
                contentView.findViewById<FrameLayout>(R.id.fl_emoji).visibility = View.GONE
                needShowEmoji = false
                contentView.findViewById<ImageView>(R.id.iv_emoji).setImageResource(R.drawable.ic_emoji)
                SoftInputUtil.showSoftInput(activity, contentView.findViewById(R.id.et_content))
            } else {
                needShowEmoji = true
                contentView.findViewById<ImageView>(R.id.iv_emoji).setImageResource(R.drawable.ic_input)
                SoftInputUtil.hideSoftInput(activity, contentView.findViewById(R.id.et_content))
                contentView.findViewById<FrameLayout>(R.id.fl_emoji).postDelayed({
                    contentView.findViewById<FrameLayout>(R.id.fl_emoji).visibility = View.VISIBLE
                }, 300)
            }
        }
        // Replies are fetched only when none were passed in through getFragment.
        if (null == arguments || !arguments!!.containsKey("comments")) {
            loadComments()
        }
        // Sets the empty label for the preloaded list; after a fetch, loadComments calls it again.
        checkEmpty()
        return contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // FaceFragment fills fl_emoji. A picked emoji's content is inserted at the cursor, or
        // appended when selectionStart is negative, meaning the field has no selection.
        childFragmentManager.beginTransaction().replace(R.id.fl_emoji, FaceFragment.Instance().apply { setListener(object : FaceFragment.OnEmojiClickListener {
            override fun onEmojiClick(emoji: Emoji?) {
                if (emoji != null) {
                    val cursor = contentView.findViewById<EditText>(R.id.et_content).selectionStart
                    val editAble = contentView.findViewById<EditText>(R.id.et_content).editableText
                    if (cursor < 0)
                        editAble.append(emoji.content)
                    else
                        editAble.insert(cursor, emoji.content)
                }
                displayTextView()
            }

            // Deletion looks at the end of the text, not at the cursor. For "hi[smile]",
            // everything from the last "[" is removed, leaving "hi". When the text ends in "]"
            // with no "[", or ends in any other character, a simulated DEL key press removes one
            // character.
            override fun onEmojiDelete() {
                val text = contentView.findViewById<EditText>(R.id.et_content).text.toString()
                if (text.isEmpty()) {
                    return
                }
                if ("]" == text.substring(text.length - 1, text.length)) {
                    val index = text.lastIndexOf("[")
                    if (index == -1) {
                        val action = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)
                        contentView.findViewById<EditText>(R.id.et_content).onKeyDown(KeyEvent.KEYCODE_DEL, action)
                        displayTextView()
                        return
                    }
                    contentView.findViewById<EditText>(R.id.et_content).text.delete(index, text.length)
                    displayTextView()
                    return
                }
                val action = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)
                contentView.findViewById<EditText>(R.id.et_content).onKeyDown(KeyEvent.KEYCODE_DEL, action)
                displayTextView()
            }
        }) }).commit()
        // The listener is attached to the activity's window rather than the dialog's, and it runs
        // on every global layout pass.
        val decorView = activity!!.window.decorView
        layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            if (null != activity) {
                val visibleFrame = Rect()
                activity!!.window.decorView.getWindowVisibleDisplayFrame(visibleFrame)
                val height = activity!!.window.decorView.rootView.height
                // The soft keyboard counts as shown when it covers more than a third of the window
                if (height - visibleFrame.bottom > height / 3) {
                    logd("软键盘：显示 $needShowEmoji")
                    // Example: with a root height of 1920 and a visible bottom of 1000, the
                    // covered 920 exceeds 640, so the keyboard counts as shown. The panel is
                    // hidden, the emoji icon restored and the fade-out animation started.
                    contentView.findViewById<FrameLayout>(R.id.fl_emoji).visibility = View.GONE
                    contentView.findViewById<ImageView>(R.id.iv_emoji).setImageResource(R.drawable.ic_emoji)
                    contentView.findViewById<FrameLayout>(R.id.fl_emoji).startAnimation(AnimationUtils.loadAnimation(activity, R.anim.alpha_out))
                } else {
                    logd("软键盘：隐藏 $needShowEmoji")
                    // The panel opens only when the emoji button asked for it; clearing the flag
                    // keeps later layout passes from reopening it.
                    if (needShowEmoji) {
                        needShowEmoji = false
                        contentView.findViewById<FrameLayout>(R.id.fl_emoji).visibility = View.VISIBLE
                    }
                }
            } else {
                logd("软键盘：activity = null")
            }
        }
        decorView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    /** The keyboard listener on the activity window, removed with this dialog's views. */
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // The same listener instance is removed. Left in place, it would keep running on the
        // activity window after this dialog's views are gone.
        activity?.window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
    }

    /**
     * Set to true by the emoji button when it hides the keyboard, cleared by the button or by the
     * layout listener once the panel is shown.
     */
    var needShowEmoji = false

    private fun displayTextView() {

    }

    override fun onResume() {
        super.onResume()
        // On each resume, the dialog window is set to the full screen width and a wrapped height.
        dialog?.window?.setLayout(ScreenUtil.getScreenWidth(), WindowManager.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Anchors the dialog window to the bottom with a transparent background and the bottom
     * animation style; nothing happens while dialog is null.
     */
    private fun initWindow() {
        dialog?.run {
            window!!.run {
                setGravity(Gravity.BOTTOM)
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                setWindowAnimations(R.style.WindowBottomAnimation)
                attributes = attributes.apply {
                    width = WindowManager.LayoutParams.MATCH_PARENT
                    height = WindowManager.LayoutParams.WRAP_CONTENT
                }
            }
        }
    }

    /**
     * On success, the reply's count is raised by one, its text and icon are updated, points are
     * awarded and a toast is shown; on failure, the error message is toasted. The !! throws when
     * comment_id or uid is null.
     */
    fun like(rbLikeComment: TextView, comment: Comment) {
        //点赞评论
        CommApi.likeComment(comment.comment_id!!, comment.uid!!).request(childFragmentManager, {
            // The reply's count and liked state are raised here instead of being read again from the
            // server.
            comment.praise_num++
            comment.fabulousStatus = 1
            rbLikeComment.text = comment.praise_num.toString()
            val jsonPoints = JsonObject()
            jsonPoints.addProperty("from_component", AppConfig.FROM_COMPONENT)
            jsonPoints.addProperty("extend", AppConfig.EXTEND)
            jsonPoints.addProperty("remarks", "点赞评论增加积分")
            jsonPoints.addProperty("point", AppCookie.likePoints)
            // The points request is sent without waiting, and its response is ignored.
            PointApi.editPoints(AppConfig.getHeadersStr(context), jsonPoints, object : DataResponse<Any> { override fun onResponse(response: Any?) {} })
            ToastUtil.showToast("点赞成功")
            rbLikeComment.drawableLeft(R.drawable.ic_liked)
        }, {
            ToastUtil.showToast(it.message)
        })
    }

    /**
     * Fetches the replies under the parent's comment_id for its news_id. A non-empty result
     * replaces the adapter data, while an empty one leaves the current rows in place. checkEmpty
     * runs after both success and failure.
     */
    private fun loadComments() {
        CommApi.getAllComments(comment.news_id!!, comment.comment_id).request({ list ->
            if (list.isNotEmpty()) {
                commentAdapter.replaceData(list!!)
            }
            checkEmpty()
        }, { checkEmpty() })
    }

    /**
     * Shows the empty label only when the adapter has no rows. Above four rows, the list is capped
     * at half the screen height; for example, 5 rows on a 2000-pixel screen gives a 1000-pixel
     * list.
     */
    private fun checkEmpty() {
        if (commentAdapter.data.isNotEmpty()) {
            contentView.findViewById<TextView>(R.id.tv_empty).visibility = View.GONE
        } else {
            contentView.findViewById<TextView>(R.id.tv_empty).visibility = View.VISIBLE
        }
        if (commentAdapter.data.size > 4) {
            contentView.findViewById<RecyclerView>(R.id.rv_reply).layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.getScreenHeight() / 2)
        }
    }

    /**
     * Builds a reply aimed at the parent: parent_id is its comment_id, to_uid and to_nickname are
     * its author, and the photo, nickname and timestamp are local. On success, the field is
     * cleared, points are awarded, the list is fetched again and an event is posted.
     */
    private fun comment() {
        val content = contentView.findViewById<EditText>(R.id.et_content).text.toString().trim()
        val sendComment = Comment()
        sendComment.news_id = comment.news_id
        sendComment.photo = UserManager.getPhoto()
        sendComment.nickname = UserManager.getNickname()
        sendComment.content = content
        sendComment.to_nickname = comment.nickname
        sendComment.to_uid = comment.uid
        sendComment.parent_id = comment.comment_id
        sendComment.created_at = System.currentTimeMillis().toDateText()
        CommApi.addComment(sendComment).request(childFragmentManager, {
            contentView.findViewById<EditText>(R.id.et_content).setText("")
            val jsonPoints = JsonObject()
            jsonPoints.addProperty("from_component", AppConfig.FROM_COMPONENT)
            jsonPoints.addProperty("extend", AppConfig.EXTEND)
            jsonPoints.addProperty("remarks", "发布评论增加积分")
            jsonPoints.addProperty("point", AppCookie.commentPoints)
            PointApi.editPoints(AppConfig.getHeadersStr(context), jsonPoints, object : DataResponse<Any> { override fun onResponse(response: Any?) {} })
            loadComments()
            // The event carries the parent comment, not the newly sent reply.
            EventBus.getDefault().post(CommentSuccessEvent(comment))
        }, {
            ToastUtil.showToast(it.message)
        })
    }
}
