/*
 * Shows a paged feed of disclosure posts for one special column, under a header that holds the
 * column's intro, the user's latest own post and the top hot post. The column comes from one of
 * two places. A "specID" in the "json_parameter" argument fixes the column and hides the column
 * tabs. Otherwise the column list is fetched, and each tab switches column and reloads everything.
 * Refresh and load-more both call getNewestDiscloses with mPageIndex, which is reset on refresh
 * and tab change and stepped back after a failed load. specID, currentSpecialColumnIndex and
 * currentSpecialColumnId are kept in step so that later loads, taps and the publish button use the
 * selected column. EventBus events update matching items in both the main list and the hot list.
 */
package org.quavetor.app.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.pelnelix.ventures.bean.utils.TMSharedPUtil

import kotlinx.android.synthetic.main.disclose_notop_layout_home_list.*
import kotlinx.android.synthetic.main.disclose_notop_layout_home_list.view.*
import kotlinx.android.synthetic.main.header_disclose_home.view.*

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.quavetor.app.R
import org.quavetor.app.context.AppCache
import org.quavetor.app.context.DiscloseApplication
import org.quavetor.app.context.UserManager
import org.quavetor.app.event.CollectStatusChangedEvent
import org.quavetor.app.event.DeleteDiscloseSuccessEvent
import org.quavetor.app.event.DislikedEvent
import org.quavetor.app.event.LikedEvent
import org.quavetor.app.model.Disclose
import org.quavetor.app.model.SpecialColumn
import org.quavetor.app.network.CommApi
import org.quavetor.app.util.HostDrawable
import org.quavetor.app.util.SyncLocationManager
import org.quavetor.app.util.ToolUtil
import org.quavetor.app.util.ViewBinder
import org.quavetor.app.util.extend.checkLogin
import org.quavetor.lib.constant.CommConstants
import org.quavetor.lib.network.request
import org.quavetor.lib.ui.BaseListFragment
import org.quavetor.lib.utils.AppUtil
import org.quavetor.lib.utils.CommUtils
import org.quavetor.lib.utils.ToastUtil
import org.quavetor.lib.utils.extends_.isNotEmpty
import org.quavetor.lib.utils.extends_.loadImage
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.textColor

class DiscloseNoTopFragment : BaseListFragment<Disclose>() {

    /**
     * Filled by getDiscloseColumn from the server. Tab clicks and load-more index into it, so it
     * must hold more than currentSpecialColumnIndex entries before they run.
     */
    var specialColumns = ArrayList<SpecialColumn>()
    /**
     * Position of the selected column in specialColumns. It starts at 0, so the first column is
     * shown unless currentSpecialColumnId points to another.
     */
    var currentSpecialColumnIndex = 0                           //当前专栏索引

    /**
     * Backs the hot list in the header; getHotDiscloses never puts more than one item in it.
     */
    private lateinit var hotAdapter: BaseQuickAdapter<Disclose, BaseViewHolder>
    /**
     * Assigned in getTopScrollView and read throughout initViews, so getTopScrollView must have
     * run before initViews or the lateinit access throws.
     */
    private lateinit var headerView: View

    /**
     * Column id sent with each column request and passed to the publish, "my" and hot screens.
     * While null or empty, refresh fetches the column list instead of posts.
     */
    var specID : String? = null

    /**
     * Id of the selected column, -1 until one is chosen. Because it outlives a refresh, a reloaded
     * column list can reselect the same column by id even if its position changed.
     */
    var currentSpecialColumnId = -1  //当前专栏ID

    override fun getItemParams() = ItemParams(R.layout.item_disclose)

    override fun getLayoutId() = R.layout.disclose_notop_layout_home_list

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so anything the base class does during creation already sees
        // what HostDrawable prepared from the activity.
        HostDrawable.initModel(activity!!)
        super.onCreate(savedInstanceState)
    }

    override fun initViews() {
        super.initViews()

        // Color.parseColor throws IllegalArgumentException if the stored theme color is not a
        // valid color string.
        val themeColor = Color.parseColor(TMSharedPUtil.getTMThemeColor(context))

        // The cast requires the button's layout background to be a GradientDrawable, or it throws
        // ClassCastException. Recoloring it keeps the shape and changes only its fill.
        val drawable: GradientDrawable = ivPublishDisclose.background as GradientDrawable
        drawable.setColor(themeColor)
        ivPublishDisclose.background = drawable
        ToolUtil.reSetToolBarBg(view!!.findViewById<Toolbar>(R.id.toolbar))
        pagerManger.showContent()

        //解析传入参数
        if(arguments!=null){
            val json = arguments!!.getString("json_parameter")
            // Without a specID in the argument JSON, the fragment falls back to the fetched column
            // list. With one, the column is fixed and its button config is requested at once.
            if (!json.isNullOrEmpty()) {
                val jsonObject = Gson().fromJson(json, JsonObject::class.java)
                if (jsonObject.has("specID")) {
                    specID = jsonObject.get("specID").asString
                    specialConfig()
                }
            }
        }

        //发布爆料
        ivPublishDisclose.onClick {
            createDisClose()
        }
        image_create.onClick {
            createDisClose()
        }
        SyncLocationManager.getInstance().requestOnceLocation(null)
        // A logged-out user gets the login flow instead of the "my posts" screen.
        headerView.tv_my_disclose.onClick {
            if (UserManager.isLogined()) {
                context!!.startActivity<DiscloseMyActivity>("specID" to specID)
            } else {
                (context as Activity).checkLogin {}
            }
        }
        headerView.tv_hot.onClick {
            context!!.startActivity<DiscloseHotActivity>("specID" to specID)
        }
        headerView.image_next.onClick {
            context!!.startActivity<DiscloseHotActivity>("specID" to specID)
        }
        // With nested scrolling off, the hot list inside the header does not scroll by itself, and
        // the outer list scrolls as one piece.
        headerView.rv_hot.isNestedScrollingEnabled = false
        headerView.rv_hot.layoutManager = LinearLayoutManager(activity)
        // Hot items use the same item layout and binder as the main list, so both lists render a
        // post the same way.
        hotAdapter = object : BaseQuickAdapter<Disclose, BaseViewHolder>(R.layout.item_disclose) {
            override fun convert(helper: BaseViewHolder, item: Disclose) {
                ViewBinder.bindDiscloseView(helper, item, this@DiscloseNoTopFragment)
            }
        }
        headerView.rv_hot.adapter = hotAdapter

        refresh_layout?.setEnableLoadMore(true)
        refresh_layout?.setEnableRefresh(true)
        refresh_layout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // The page is raised before the request so that getNewestDiscloses asks for
                    // the next page. Its failure branch lowers it again.
                    mPageIndex++
                    if (specID.isNullOrEmpty()){
                        // specID is empty only before the first column load, so until columns
                        // arrive load-more asks for nothing and finishes at once.
                        if (specialColumns.isNotEmpty()) {
                            getNewestDiscloses(specialColumns.get(currentSpecialColumnIndex).id.toString())
                        } else {
                            mPageIndex--
                            refreshLayout.finishLoadMore()
                        }
                    }else{

                        getNewestDiscloses(specID!!)
                    }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Refresh restarts from PAGE_START. With a fixed specID it reloads the newest, my
                // and hot posts. Without one it reloads the column list, which then loads posts
                // for the selected column.
                mPageIndex = CommConstants.PAGE_START
                if (specID.isNullOrEmpty()){
                    getDiscloseColumn()
                }else {
                    getNewestDiscloses(specID!!)
                    getMyDiscloses()
                    getHotDiscloses(specID!!)
                }
            }
        })
        // The tabs and column header show only when no column is fixed. In both branches the
        // requests wait until AppCache.getConfig runs its callback.
        if (specID.isNullOrEmpty()){
            magic_disclose.visibility  = View.VISIBLE
            headerView.llSpec.visibility = View.VISIBLE
            AppCache.getConfig {
                getDiscloseColumn()
            }
        }else{
            magic_disclose.visibility = View.GONE
            headerView.llSpec.visibility = View.GONE
            AppCache.getConfig {
                getNewestDiscloses(specID!!)
                getMyDiscloses()
                getHotDiscloses(specID!!)
            }
        }
    }
    fun specialConfig(){
        // On failure the default publish button, relate_PublishDisclose, is shown, so posting
        // stays reachable without a config.
        request(CommApi.getSpecialConfig(specID?:""), childFragmentManager, NoTopSpecialConfigCallback(this), {
            it.printStackTrace()
            relate_PublishDisclose.visibility = View.VISIBLE
        })
    }

    private fun createDisClose() {
        // 登录判断
        activity.checkLogin {
            // After the login check passes, nothing opens while specID is still empty, for example
            // before the column list has loaded.
            if (!specID.isNullOrEmpty()) {
                val intent = Intent(activity!!, DiscloseJavaActivity::class.java)
                intent.putExtra("disclose_type", "create")
                intent.putExtra("specID", specID)
                this.startActivity(intent)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the "my" line updates after returning from the publish screen
        // or from logging in.
        getMyDiscloses() //刷新我的爆料
    }

    override fun getTopScrollView(): View? {
        // Applies the theme color to the header's icons and text, then keeps the view in
        // headerView for later updates.
        val view = layoutInflater.inflate(R.layout.header_disclose_home, null)

        view.tv_my_disclose_tip.textColor = AppUtil.getThemeColor()
        CommUtils.changeDrawableColor(view.iv_hot.drawable, TMSharedPUtil.getTMThemeColor(view.context))
        CommUtils.changeDrawableColor(view.iv_new.drawable, TMSharedPUtil.getTMThemeColor(view.context))
        ToolUtil.setImageThemeColor(view.iv_my_disclose_tip)
        ToolUtil.setImageThemeColor(view.image_share)

        headerView = view
        return view
    }

    override fun onViewBind(holder: BaseViewHolder, item: Disclose) {
        ViewBinder.bindDiscloseView(holder, item, this)
    }

    //获取爆料专栏
    private fun getDiscloseColumn() {
        // Built in the same order as specialColumns, so tab i always maps to specialColumns[i].
        val titleList = ArrayList<String>()
        request(CommApi.getSpecialColumns(), childFragmentManager, {
            if (it.isNotEmpty()) {
                specialColumns.clear()
                specialColumns.addAll(it!!)

                it.forEach {
                    titleList.add(it.short_title)
                }
                if (currentSpecialColumnId != -1) {
                    // Example: the old column id 12 was at index 2 and is now at index 0, so index
                    // 0 is chosen. If id 12 is gone, indexOfFirst gives -1 and the first column is
                    // used.
                    val index = specialColumns.indexOfFirst { it.id == currentSpecialColumnId }
                    currentSpecialColumnIndex = if (index == -1) 0 else index
                }

                if (specialColumns.size > 0) {
                    showSpecialColumnInfo(specialColumns[currentSpecialColumnIndex])
                    initSpecialColumnTab(titleList)
                    // Remembered so the next refresh reselects this column.
                    currentSpecialColumnId = specialColumns[currentSpecialColumnIndex].id

                    getNewestDiscloses(specialColumns[currentSpecialColumnIndex].id.toString())
                    getHotDiscloses(specialColumns[currentSpecialColumnIndex].id.toString())

                    // Moves the tab highlight to the selected column.
                    magic_disclose.onPageSelected(currentSpecialColumnIndex)

                    // Setting specID makes load-more, the publish button and the other screens use
                    // this column.
                    specID = specialColumns[currentSpecialColumnIndex].id.toString()
                    specialConfig()
                }

                // With only one column there is nothing to switch, so the tabs and column header
                // are hidden.
                if (specialColumns.size == 1) {
                    magic_disclose.visibility = View.GONE
                    headerView.llSpec.visibility = View.GONE
                } else {
                    magic_disclose.visibility = View.VISIBLE
                    headerView.llSpec.visibility = View.VISIBLE
                }
            } else {
                ToastUtil.showToast("暂无分类")
            }
            Unit
        }, {
            ToastUtil.showToast(it.message)
        })
    }

    //显示专栏简介
    @SuppressLint("SetTextI18n")
    fun showSpecialColumnInfo(specialColumn: SpecialColumn) {
        headerView.ivSpecialColumnLogo.loadImage(activity!!, specialColumn.logo, HostDrawable.getImageDefault(), true, dp = 45)

        headerView.tvSpecialColumnName.text = specialColumn.title
        headerView.tvSpecialColumnIntro.text = "简介：" + specialColumn.intro
    }

    //显示专栏tab
    private fun initSpecialColumnTab(titleList: ArrayList<String>) {
        val commonNavigator = CommonNavigator(activity)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            // The tab count follows titleList, and each tab's listener captures its own index.
            override fun getCount() = titleList.size

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView = SimplePagerTitleView(context)
                titleView.text = titleList[index]
                titleView.normalColor = Color.GRAY
                titleView.selectedColor = AppUtil.getThemeColor()
                // 切换专栏并重新加载该专栏的数据
                titleView.setOnClickListener {
                    // Index, id and specID are updated and the page is reset before any load. This
                    // makes the newest-posts request ask for the first page of the new column.
                    // specialConfig then reloads that column's publish-button config.
                    currentSpecialColumnIndex = index
                    currentSpecialColumnId = specialColumns[index].id
                    specID = currentSpecialColumnId.toString()
                    mPageIndex = CommConstants.PAGE_START
                    magic_disclose.onPageSelected(index)
                    showSpecialColumnInfo(specialColumns[index])
                    getNewestDiscloses(specID!!)
                    getHotDiscloses(specID!!)
                    specialConfig()
                }
                return titleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
                indicator.setColors(AppUtil.getThemeColor())
                return indicator
            }
        }
        view!!.magic_disclose.navigator = commonNavigator
    }

    //获取我的爆料
    private fun getMyDiscloses() {
        // The "my" block stays visible when logged out; only its text is blanked.
        headerView.ll_my_discloses.visibility = View.VISIBLE
        if (!UserManager.isLogined()) {
            headerView.tv_my_disclose.text = ""
            return
        }

        request(CommApi.getMyDiscloses(), {
            if (it.isNotEmpty()) {
                // Only the first returned post's content is shown.
                headerView.tv_my_disclose.text = it!![0].burst_content
            } else {
                headerView.tv_my_disclose.text = ""
            }
        })
    }

    //热门爆料
    private fun getHotDiscloses(special_column_id: String) {
        request(CommApi.getHotDiscloses(special_column_id), {
            if (it.isNotEmpty()) {
                // take(1) keeps just the first hot post. An empty result clears the hot list.
                hotAdapter.replaceData(it!!.take(1))
            } else {
                hotAdapter.replaceData(ArrayList())
            }
        },{ ToastUtil.showToast(it.message) })
    }

    //最新爆料
    private fun getNewestDiscloses(special_column_id: String) {
        // mPageIndex is read when the request is sent, so callers must set it first.
        request(CommApi.getNewestDiscloses(mPageIndex, special_column_id), { disclose ->
            refresh_layout?.finishLoadMore()
            refresh_layout?.finishRefresh()
            if( disclose.isNotEmpty()) {
                putData(disclose!!)
                // A short page marks the end. Example: if PAGE_SIZE were 20, a page of 13 items
                // turns load-more off, while a full page of 20 keeps it on.
                refresh_layout?.setNoMoreData(disclose!!.size < CommConstants.PAGE_SIZE)
            }else{
                // An empty page stops further load-more; only an empty first page clears the list.
                clearData()
                refresh_layout?.setNoMoreData(true)
            }
        }, {
            refresh_layout?.finishRefresh()
            refresh_layout?.finishLoadMore()
            // A failed page is asked for again by the next load-more.
            if (mPageIndex > CommConstants.PAGE_START) mPageIndex--
        })
    }

    //专栏配置
    fun setConfig(specialColumn: SpecialColumn) {
        // "leftTop" puts the publish button in the header area and hides the floating buttons. Any
        // other position uses the floating buttons instead.
        if (specialColumn.button_position == "leftTop"){
            if (!TextUtils.isEmpty(specialColumn.send_button_logo)) {
                val requestOptions = RequestOptions.placeholderOf(R.drawable.zg_camera).error(R.drawable.zg_camera)
                // Loads the custom logo with zg_camera as placeholder and error image. The
                // background is cleared so only the logo shows, and the camera icon is hidden.
                activity?.let { Glide.with(it).applyDefaultRequestOptions(requestOptions).load(specialColumn.send_button_logo).into(view!!.findViewById<ImageView>(R.id.ivPublishDisclose_head)) }
                view!!.ivPublishDisclose_head.background = null
                imageCamera_head.visibility = View.GONE
            } else {
                ivPublishDisclose_head.setImageDrawable(null)
                imageCamera_head.visibility = View.VISIBLE
                val themeColor = Color.parseColor(TMSharedPUtil.getTMThemeColor(context))
                // Reuses the existing background shape when there is one, otherwise
                // bg_grey_circle. Either one is recolored with the theme color.
                if (view!!.ivPublishDisclose_head.background != null) {
                    val drawable: GradientDrawable = view!!.ivPublishDisclose_head.background as GradientDrawable
                    drawable.setColor(themeColor)
                    view!!.ivPublishDisclose_head.background = drawable
                } else {
                    val drawable: GradientDrawable = resources.getDrawable(R.drawable.bg_grey_circle) as GradientDrawable
                    drawable.setColor(themeColor)
                    view!!.ivPublishDisclose_head.background = drawable
                }
            }
            if (!TextUtils.isEmpty(specialColumn.button_desc)) {
                tv_publishDisclose_head.text = specialColumn.button_desc
            } else {
                tv_publishDisclose_head.text =  "我要爆料"
            }
            // Listeners are set each time setConfig runs, and each call replaces the previous one.
            relate_PublishDisclose_head.onClick {
                createDisClose()
            }
            tv_publishDisclose_head.onClick {
                createDisClose()
            }
            tv_publishDisclose_head.textColor = Color.parseColor(TMSharedPUtil.getTMThemeColor(context))
            tv_publishDisclose_head.visibility  = View.VISIBLE
            relate_PublishDisclose_head.visibility  = View.VISIBLE
            relate_PublishDisclose.visibility = View.GONE
            image_create.visibility = View.GONE
        }else{
            // With a custom logo, the logo is loaded into image_create. Without one, the default
            // relate_PublishDisclose is shown instead.
            if (!TextUtils.isEmpty(specialColumn.send_button_logo)) {
                val requestOptions = RequestOptions.placeholderOf(R.drawable.zg_camera).error(R.drawable.zg_camera)
                activity?.let { Glide.with(it).applyDefaultRequestOptions(requestOptions).load(specialColumn.send_button_logo).into(view!!.findViewById<ImageView>(R.id.image_create)) }
                relate_PublishDisclose.visibility = View.GONE
                image_create.visibility = View.VISIBLE
            } else {
                relate_PublishDisclose.visibility = View.VISIBLE
                image_create.visibility = View.GONE
            }
            relate_PublishDisclose_head.visibility  = View.GONE
            tv_publishDisclose_head.visibility = View.GONE
        }
    }

    /**
     * Delivered on the main thread, so the adapters can be changed directly here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun likedEvent(e: LikedEvent) {
        // Matches by news_id; only the first match in each list is updated.
        val data = mData.find { it.news_id == e.disclose.news_id }
        data?.let {
            ViewBinder.letDiscloseLiked(it)
            // mData index i is notified as adapter position i + 1, while the hot adapter uses its
            // data index directly.
            mAdapter.notifyItemChanged(mData.indexOf(it) + 1)
        }
        hotAdapter.data.find { it.news_id == e.disclose.news_id }?.let {
            ViewBinder.letDiscloseLiked(it)
            hotAdapter.notifyItemChanged(hotAdapter.data.indexOf(it))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dislikedEvent(e: DislikedEvent) {
        val data = mData.find { it.news_id == e.disclose.news_id }
        data?.let {
            ViewBinder.letDiscloseDisliked(it)
            mAdapter.notifyItemChanged(mData.indexOf(it) + 1)
        }
        hotAdapter.data.find { it.news_id == e.disclose.news_id }?.let {
            ViewBinder.letDiscloseDisliked(it)
            hotAdapter.notifyItemChanged(hotAdapter.data.indexOf(it))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun deleteSuccessEvent(e: DeleteDiscloseSuccessEvent) {
        val data = mData.find { d -> d.news_id == e.disclose.news_id }
        data?.let {
            // The index is read before removal, since it cannot be found after the item is gone.
            val index = mData.indexOf(it)
            mData.remove(it)
            mAdapter.notifyItemRemoved(index + 1)
        }
        hotAdapter.data.find { d -> d.news_id == e.disclose.news_id }?.let {
            val i = hotAdapter.data.indexOf(it)
            hotAdapter.data.remove(it)
            hotAdapter.notifyItemRemoved(i)
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun collectStatusChangedEvent(e: CollectStatusChangedEvent) {
        val data = mData.find { d -> d.news_id == e.disclose.news_id }
        data?.let {
            // Only collectionStatus is copied from the event's post; the rest of the local item is
            // left as it was.
            it.collectionStatus = e.disclose.collectionStatus
            mAdapter.notifyItemChanged(mData.indexOf(it) + 1)
        }
        hotAdapter.data.find { d -> d.news_id == e.disclose.news_id }?.let {
            it.collectionStatus = e.disclose.collectionStatus
            hotAdapter.notifyItemChanged(hotAdapter.data.indexOf(it))
        }

    }
}
