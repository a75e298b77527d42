/*
 * Binds Disclose posts to list item views and handles voting, collecting and sharing for them.
 * bindDiscloseView fills the text, media and counter views from one Disclose, then attaches click
 * handlers that pass through checkLogin into the private like, dislike and collect requests or the
 * public share. letDiscloseLiked and letDiscloseDisliked change a post's vote fields and counters
 * in memory. The fields fabulousStatus and fabulousStatusType are shared between those two
 * functions and the click guards in bindDiscloseView, which read them to refuse a repeated vote.
 */
package org.quavetor.app.util

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.JsonObject
import com.pelnelix.ventures.share.bean.TMLinkShare
import com.pelnelix.ventures.share.util.TMShareUtil

import kotlinx.android.synthetic.main.item_disclose.view.*
import kotlinx.android.synthetic.main.item_pic.view.*

import org.greenrobot.eventbus.EventBus
import org.quavetor.app.R
import org.quavetor.app.config.AppConfig
import org.quavetor.app.context.AppCookie
import org.quavetor.app.context.AppCache
import org.quavetor.app.event.LikedEvent
import org.quavetor.app.model.Attchment
import org.quavetor.app.model.Disclose
import org.quavetor.app.network.CommApi
import org.quavetor.app.receiver.DataResponse
import org.quavetor.app.receiver.PointApi
import org.quavetor.app.ui.DiscloseDetailActivity
import org.quavetor.app.ui.VideoPlayJavaActivity
import org.quavetor.app.util.extend.checkLogin
import org.quavetor.app.widget.ImageDetailDialog
import org.quavetor.app.widget.PeriscopeLayout
import org.quavetor.lib.network.request
import org.quavetor.lib.utils.ToastUtil
import org.quavetor.lib.utils.extends_.drawableLeft
import org.quavetor.lib.utils.extends_.isNotEmpty
import org.quavetor.lib.utils.extends_.loadImage
import org.jetbrains.anko.sdk25.coroutines.onClick

/**
 * Holds no state of its own; every function works only on the views, posts and fragments passed
 * in.
 */
object ViewBinder {

    /**
     * 设置帖子点赞
     *
     * 状态、反对数、赞同数
     */
    fun letDiscloseLiked(disclose: Disclose) {
        disclose.apply {
            // A vote counts as active only when fabulousStatus is 1, and fabulousStatusType says
            // which kind it is. Switching from an active dislike removes that dislike first. For
            // example, agree 3 and oppose 5 with an active dislike become agree 4 and oppose 4.
            if (fabulousStatusType == 2 && fabulousStatus == 1) {
                //已经点击了反对-->点赞
                oppose -= 1
            }
            // Nothing here stops a second like, so calling this on an already liked post raises
            // agree again; the tv_like click guard is what blocks that case.
            fabulousStatus = 1
            fabulousStatusType = 1
            agree += 1
        }
    }

    /**
     * 设置帖子点反对
     *
     * 状态、反对数、赞同数
     */
    fun letDiscloseDisliked(disclose: Disclose) {
        disclose.apply {
            // Mirror of letDiscloseLiked. For example, agree 4 and oppose 2 with an active like
            // become agree 3 and oppose 3.
            if (fabulousStatusType == 1 && fabulousStatus == 1) {
                //已经点击了赞-->反对
                agree -= 1
            }
            fabulousStatus = 1
            fabulousStatusType = 2
            oppose += 1
        }
    }

    /**
     * 绑定帖子列表项视图
     */
    fun bindDiscloseView(helper: BaseViewHolder, item: Disclose, fragment: Fragment) {
        // The synthetic view properties below resolve against this item's root view, so each bind
        // rewrites every field and replaces every listener on a recycled row.
        with(helper.itemView) {

            //匿名处理
            if (item.anonymous == 0) {
                //不匿名
                tv_name.text = item.nickname
                // For anonymous posts, the default head image is set explicitly so that a recycled
                // row does not keep the previous author's photo.
                iv_head.loadImage(fragment, item.photo, R.drawable.img_default_head, true)
            } else {
                tv_name.text = "匿名"
                iv_head.setImageResource(R.drawable.img_default_head)
            }

            //时间
            tv_date.text = item.created_at

            //发布地址
            if (item.address.isNullOrEmpty() || item.address == "不显示" || item.address == "所在位置" || item.address == "不显示位置") {
                // A null or empty address, and the three listed placeholder strings, all hide the
                // address view.
                tv_address.visibility = View.GONE
            } else {
                tv_address.visibility = View.VISIBLE
                tv_address.text = item.address
            }

            //类型
            tv_category.text = item.categoryName

            //内容摘要
            tv_summary.text = item.burst_content

            // The media branch needs both a matching type and a non-empty attachment list; an
            // image or video post with no attachments falls through to the text-only case.
            when {
                item.type == Disclose.TYPE_IMAGE && item.attchment.isNotEmpty() -> {
                    rv_medias.visibility = View.VISIBLE
                    rl_video.visibility = View.GONE
                    // A new three-column layout manager and adapter are created on every bind for
                    // the nested grid of thumbnails.
                    rv_medias.layoutManager = GridLayoutManager(fragment.activity, 3)
                    rv_medias.adapter = object : BaseQuickAdapter<Attchment, BaseViewHolder>(R.layout.item_pic, item.attchment) {
                        override fun convert(helper: BaseViewHolder, image: Attchment) {
                            val cell = helper.itemView
                            cell.iv_image.loadImage(fragment, image.thumb, HostDrawable.getImageDefault())
                            cell.iv_image.onClick {
                                //弹出图片浏览弹窗
                                val dialog = ImageDetailDialog(fragment.activity!!)
                                // The dialog receives the url of every attachment in this post and
                                // opens at the tapped cell's position.
                                dialog.setImages(data.map { it.url }, helper.layoutPosition).show()
                            }
                        }
                    }
                    // Touches on the grid would otherwise not reach the row, so ACTION_UP triggers
                    // the row's click, which opens the detail screen.
                    rv_medias.setOnTouchListener { _, event ->
                        when (event.action) {
                            MotionEvent.ACTION_UP -> {
                                helper.itemView.performClick()
                            }
                        }
                        // Returning false leaves the event unconsumed, so the grid and its cells
                        // still handle it normally.
                        false
                    }
                }
                item.type == Disclose.TYPE_VIDEO && item.attchment.isNotEmpty() -> {
                    rv_medias.visibility = View.GONE
                    rl_video.visibility = View.VISIBLE
                    image_play.setImageResource(HostDrawable.getPlayIcon())
                    iv_image_video.loadImage(fragment, item.cover_map, HostDrawable.getImageDefaultVideo())
                    rl_video.onClick {
                        // The video screen gets only the post id, under the key "news_Id".
                        val intent = Intent(fragment.activity!!, VideoPlayJavaActivity::class.java)
                        intent.putExtra("news_Id", item.news_id)
                        fragment.startActivity(intent)
                    }
                }
                else -> {//默认文本
                    rv_medias.visibility = View.GONE
                    rl_video.visibility = View.GONE
                }
            }

            //处理状态
            tv_status.text = item.statusText
            // Whether the status label shows depends on a global AppCache switch, not on the post;
            // the label text and colour are set either way.
            if (AppCache.isShowHandleStatus())
                tv_status.visibility = View.VISIBLE
            else
                tv_status.visibility = View.GONE
            // Green for handel_status 1, red for any other value.
            tv_status.setBackgroundResource(if (item.handel_status == 1) R.drawable.bg_green_radius_2dp else R.drawable.bg_red_radius_2dp)

            //统计-阅读
            tv_read_count.text = "${item.view_count}"
            //统计-评论
            tv_comment_count.text = "${item.commentCount}"

            //点赞
            tv_like.text = "${item.agree}"

            //反对
            tv_dislike.text = "${item.oppose}"

            // Icons come from the post's liked, disliked and collected checks, so they reflect the
            // state at bind time only.
            val likeIcon = if (item.liked()) R.drawable.ic_liked else R.drawable.ic_like
            val dislikeIcon = if (item.disliked()) R.drawable.ic_disliked else R.drawable.ic_dislike
            val collectIcon = if (item.collected()) R.drawable.ic_collected else R.drawable.ic_collect
            tv_like.drawableLeft(likeIcon)
            tv_dislike.drawableLeft(dislikeIcon)
            tv_collect.drawableLeft(collectIcon)

            //赞
            tv_like.onClick {
                fragment.activity.checkLogin {
                    // Blocks a second like while a like is active; a post with an active dislike
                    // may still switch to like.
                    if (item.fabulousStatusType == 1 && item.fabulousStatus == 1) {
                        ToastUtil.showToast("你已参与过，不能再次投票")
                        return@checkLogin
                    }
                    // Five hearts are queued on the PeriscopeLayout before the request is sent, so
                    // the animation plays even if the request then fails.
                    pl_like.addHeart()
                    pl_like.addHeart()
                    pl_like.addHeart()
                    pl_like.addHeart()
                    pl_like.addHeart()
                    like(tv_like, tv_dislike, item, pl_like, fragment)
                }
            }

            //踩
            tv_dislike.onClick {
                fragment.activity.checkLogin {
                    if (item.fabulousStatusType == 2 && item.fabulousStatus == 1) {
                        ToastUtil.showToast("你已参与过，不能再次投票")
                        return@checkLogin
                    }
                    dislike(tv_like, tv_dislike, item, fragment)
                }
            }

            //分享
            if (item.shelf == 1)
                iv_share.visibility = View.VISIBLE
            else
                iv_share.visibility = View.GONE
            iv_share.onClick {
                fragment.activity.checkLogin {
                    share(fragment.activity!!, item)
                }
            }

            //收藏
            tv_collect.onClick {
                fragment.activity.checkLogin {
                    collect(item, fragment)
                }
            }

            //跳转详情
            onClick {
                // A tap anywhere else on the row opens the detail screen for this post id.
                DiscloseDetailActivity.start(fragment.activity!!, item.news_id)
            }

        }
    }

    private fun like(tv_like: TextView, tv_dislike: TextView, disclose: Disclose, pl_like: PeriscopeLayout, fragment: Fragment) {

        // Vote type 1 means like here and 2 means dislike in dislike(). The !! operators throw if
        // news_id or uid is null.
        CommApi.likeOrDislike(1, disclose.news_id!!, disclose.uid!!)
            .request(fragment.childFragmentManager, {

                //延迟发送点赞事件
                Handler().postDelayed({
                    EventBus.getDefault().post(LikedEvent(disclose))
                    //添加点赞积分
                    val params = JsonObject().apply {
                        addProperty("from_component", AppConfig.FROM_COMPONENT)
                        addProperty("extend", AppConfig.EXTEND)
                        addProperty("remarks", "点赞增加积分")
                        // The number of points to add is read from AppCookie.likePoints when the
                        // delay ends, not when the click happens.
                        addProperty("point", AppCookie.likePoints)
                    }
                    // The points response is ignored, so a failed points update goes unreported.
                    PointApi.editPoints(AppConfig.getHeadersStr(fragment.context), params, object : DataResponse<Any> {
                        override fun onResponse(response: Any?) {
                        }
                    })
                    ToastUtil.showToast("点赞成功")
                }, 500)

            }, { })

    }

    private fun dislike(tv_like: TextView, tv_dislike: TextView, disclose: Disclose, fragment: Fragment) {

        CommApi.likeOrDislike(2, disclose.news_id!!, disclose.uid!!)
            .request(fragment.childFragmentManager, { letDiscloseDisliked(disclose) }, { })

    }

    private fun collect(disclose: Disclose, fragment: Fragment) {

        // Chooses cancel or collect from the post's collected state at the moment of the click.
        // Both callbacks are empty, so the post object is not changed here.
        if (disclose.collected()) {
            CommApi.cancelCollect(disclose.news_id!!)
                .request(fragment.childFragmentManager, { }, { })
        } else {
            CommApi.collect(disclose.news_id!!)
                .request(fragment.childFragmentManager, { }, { })
        }

    }

    fun share(activity: Activity, disclose: Disclose) {

        // The link title comes from the column title, the description from the post body, and the
        // thumbnail from the video cover field.
        val linkShare = TMLinkShare().apply {
            title = disclose.special_column_title
            url = disclose.share_url
            description = disclose.burst_content
            thumb = disclose.cover_map
        }
        TMShareUtil.getInstance(activity)
            .shareLink(linkShare, null, object : PlatformActionListener {
                override fun onComplete(platform: Platform?, action: Int, result: HashMap<String, Any>?) {
                }

                override fun onError(platform: Platform?, action: Int, throwable: Throwable?) {
                }

                override fun onCancel(platform: Platform?, action: Int) {
                }
            })
    }
}
