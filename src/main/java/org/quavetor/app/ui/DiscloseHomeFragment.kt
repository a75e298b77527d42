/*
 * Shows a paged feed of Disclose items for one special column, with a header that holds the
 * column's info, the signed-in user's latest own item and a single hot item. The mode depends on
 * specID. If the "json_parameter" argument supplies a specID, the fragment stays on that column
 * and hides the column tabs. Otherwise it fetches the column list, builds one tab per column and
 * loads the selected column. Theme colours come from TMSharedPUtil, and EventBus handlers on the
 * main thread keep the feed and the hot list in step with like, dislike, delete and collect
 * changes. getTopScrollView must inflate headerView before initViews runs, since most methods here
 * reach into that header.
 */
package org.quavetor.app.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.pelnelix.ventures.bean.utils.TMSharedPUtil

import de.hdodenhof.circleimageview.CircleImageView

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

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
import org.quavetor.app.widget.NoSpaceTextView
import org.quavetor.lib.constant.CommConstants
import org.quavetor.lib.network.request
import org.quavetor.lib.ui.BaseListFragment
import org.quavetor.lib.ui.SingleFmActivity
import org.quavetor.lib.utils.AppUtil
import org.quavetor.lib.utils.CommUtils
import org.quavetor.lib.utils.ToastUtil
import org.quavetor.lib.utils.extends_.isNotEmpty
import org.quavetor.lib.utils.extends_.loadImage
import org.jetbrains.anko.sdk25.coroutines.onClick

/**
 * 爆料主页
 */
class DiscloseHomeFragment : BaseListFragment<Disclose>() {
    /**
     * Columns from the last non-empty getDiscloseColumn response, in server order. Tab i,
     * titleDataList[i] and specialColumns[i] all refer to the same column, and load-more reads the
     * selected entry from this list.
     */
    var specialColumns: ArrayList<SpecialColumn> = ArrayList()
    /**
     * Index into specialColumns of the selected tab. It starts at 0 and is only recomputed in
     * getDiscloseColumn.
     */
    var currentSpecialColumnIndex = 0

    /**
     * Assigned only in getTopScrollView. Any earlier access throws
     * UninitializedPropertyAccessException, because the header is read from initViews,
     * getMyDiscloses, showSpecialColumnInfo and getDiscloseColumn.
     */
    private lateinit var headerView: View
    /**
     * Adapter for the header's hot list. getHotDiscloses gives it at most one item, and the event
     * handlers update it without any position offset.
     */
    private lateinit var hotAdapter: BaseQuickAdapter<Disclose, BaseViewHolder>
    /**
     * Id of the chosen column, with -1 meaning none has been chosen yet. After a column refetch it
     * lets getDiscloseColumn reselect the same column by id even if the server order has changed.
     */
    var currentSpecialColumnId = -1
    /**
     * Column id as a string, and null or empty means multi-column mode. It is set from the
     * "json_parameter" argument or by getDiscloseColumn once a column is picked. After that,
     * refresh and load-more take the single-column branches, and createDisClose passes it to the
     * publish screen.
     */
    var specID: String? = null

    override fun getLayoutId(): Int {
        return R.layout.layout_home_list
    }

    override fun getItemParams(): ItemParams {
        return ItemParams(R.layout.item_disclose)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so HostDrawable is set up before any setup the base class
        // does in onCreate.
        HostDrawable.initModel(context)
        super.onCreate(savedInstanceState)
    }

    /**
     * Precondition: headerView is already inflated. The click handlers, the hot adapter and the
     * refresh listener are wired here, and then the first load starts from an AppCache.getConfig
     * callback.
     */
    override fun initViews() {
        super.initViews()
        setTitle("搜索内容")
        val title = requireView().findViewById<TextView>(R.id.toolbarTitle)
        CommUtils.setTitleTextColor(title, TMSharedPUtil.getTMThemeColor(context))
        // Color.parseColor throws IllegalArgumentException if the stored theme colour string
        // cannot be parsed.
        var tenmThemeColor = Color.parseColor(TMSharedPUtil.getTMThemeColor(context));
        val imageButton = requireView().findViewById<ImageView>(R.id.ivPublishDisclose)
        // The cast throws ClassCastException unless the button's background is a GradientDrawable,
        // which is then tinted in place and set back.
        var drawable:GradientDrawable = imageButton.background as GradientDrawable
        drawable.setColor(tenmThemeColor);
        requireView().findViewById<ImageView>(R.id.ivPublishDisclose).setBackground(drawable)
        ToolUtil.reSetToolBarBg(requireView().findViewById<Toolbar>(R.id.toolbar))
        // The "title" argument replaces the default title only when it is present and non-empty.
        if (arguments != null && arguments!!.containsKey("title") && !arguments!!.getString("title").isNullOrEmpty()) {
            setTitle(arguments!!.getString("title"))
        }
        pagerManger.showContent()

        if(arguments != null && !arguments!!.getString("json_parameter").isNullOrEmpty()){
            val json = arguments!!.getString("json_parameter")
            // A value that is not valid JSON makes Gson throw JsonSyntaxException here. specID and
            // specialConfig are only touched when the object has a "specID" key.
            val jsonObject = Gson().fromJson(json, JsonObject::class.java)
            if (jsonObject.has("specID")) {
                specID = jsonObject.get("specID").asString
                specialConfig()
            }
        }

        requireView().findViewById<ImageView>(R.id.ivHomeNotification)
            .setColorFilter(Color.parseColor(TMSharedPUtil.getTMTitleTextColor(context)))
        var ivHomeSearch = requireView().findViewById<ImageView>(R.id.ivHomeSearch);
        var searchDrawable = ivHomeSearch.drawable;
        if (activity != null) {
            CommUtils.changeDrawableColor(searchDrawable,TMSharedPUtil.getTMThemeColor(context))
        }

        requireView().findViewById<ImageView>(R.id.ivHomeDiscloseLogo)
            .setColorFilter(Color.parseColor(TMSharedPUtil.getTMTitleTextColor(context)))

        requireView().findViewById<ImageView>(R.id.ivPublishDisclose).onClick {
            createDisClose()
        }
        requireView().findViewById<ImageView>(R.id.image_create).onClick {
            createDisClose()
        }
        requireView().findViewById<LinearLayout>(R.id.llSearchDisclose).onClick {
            SingleFmActivity.start(requireActivity(), SearchDiscloseFragment::class.java)
        }
        requireView().findViewById<ImageView>(R.id.ivHomeNotification)
            .setOnClickListener(DynamicClickListener(this))

        SyncLocationManager.getInstance().requestOnceLocation(null)

        headerView.findViewById<TextView>(R.id.tv_my_disclose).onClick {
            openMyDisclose()
        }
        headerView.findViewById<NoSpaceTextView>(R.id.tv_hot).onClick {
            openDiscloseList()
        }
        headerView.findViewById<ImageView>(R.id.image_next).onClick {
            openDiscloseListAlt()
        }
        // Nested scrolling is turned off, so the hot list inside the header does not scroll by
        // itself and moves with the outer feed.
        headerView.findViewById<RecyclerView>(R.id.rv_hot).isNestedScrollingEnabled = false
        headerView.findViewById<RecyclerView>(R.id.rv_hot).layoutManager =
            LinearLayoutManager(activity)
        hotAdapter = DiscloseAdapter(R.layout.item_disclose, this)
        headerView.findViewById<RecyclerView>(R.id.rv_hot).adapter = hotAdapter

        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.setEnableLoadMore(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.setEnableRefresh(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            // A refresh always restarts at PAGE_START. In multi-column mode it refetches the
            // columns, and getDiscloseColumn then loads the newest and hot lists. In single-column
            // mode it reloads the newest, my and hot sections directly.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                mPageIndex = CommConstants.PAGE_START
                if(specID.isNullOrEmpty()) {
                    getDiscloseColumn()
                }else{
                    getNewestDiscloses(specID!!)
                    getMyDiscloses()
                    getHotDiscloses(specID!!)
                }
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page number is raised before the request because getNewestDiscloses reads
                // mPageIndex. Its failure callback lowers it again.
                mPageIndex += 1
                if(specID.isNullOrEmpty()) {
                    if (specialColumns.isNotEmpty()){
                        // Load-more pages through the currently selected tab's column. If no
                        // columns have loaded yet, it asks for nothing and finishes at once.
                        getNewestDiscloses(specialColumns[currentSpecialColumnIndex].id.toString())
                    } else {
                        mPageIndex -= 1
                        refreshLayout.finishLoadMore()
                    }
                }else{
                    // In single-column mode every further page comes from specID.
                    getNewestDiscloses(specID!!)
                }
            }
        })
        // Picks the mode once per initViews, from whether the arguments supplied a specID.
        if(specID.isNullOrEmpty()) {
            requireView().findViewById<MagicIndicator>(R.id.magic_disclose).visibility = View.VISIBLE
            headerView.findViewById<LinearLayout>(R.id.llSpec).visibility = View.VISIBLE
            AppCache.getConfig {
                // In multi-column mode the column fetch runs only inside the config callback, so
                // nothing loads until AppCache delivers the config. A null config or logo falls
                // back to ic_disclose_logo.
                getDiscloseColumn()
                Glide.with(requireActivity()).load(it?.logo).apply(
                    RequestOptions()
                    .fallback(R.drawable.ic_disclose_logo).placeholder(R.drawable.ic_disclose_logo)
                    .error(R.drawable.ic_disclose_logo)).into(requireView().findViewById<ImageView>(R.id.ivHomeDiscloseLogo))
            }
        }else{
            requireView().findViewById<MagicIndicator>(R.id.magic_disclose).visibility = View.GONE
            headerView.findViewById<LinearLayout>(R.id.llSpec).visibility = View.GONE
            AppCache.getConfig {
                Glide.with(requireActivity()).load(it?.logo).apply(
                    RequestOptions()
                        .fallback(R.drawable.ic_disclose_logo).placeholder(R.drawable.ic_disclose_logo)
                        .error(R.drawable.ic_disclose_logo)).into(requireView().findViewById<ImageView>(R.id.ivHomeDiscloseLogo))


                // In single-column mode the first load of all three sections also waits for the
                // config callback.
                getNewestDiscloses(specID!!)
                getMyDiscloses()
                getHotDiscloses(specID!!)
            }
        }

    }

    fun specialConfig() {
        // A null or empty specID is sent as an empty string. The result goes to
        // SpecialConfigCallback, and on failure the default bottom publish button,
        // relate_PublishDisclose, is made visible so there is still a way to publish.
        CommApi.getSpecialConfig(if(specID.isNullOrEmpty()) "" else specID!!).request(
            childFragmentManager, SpecialConfigCallback(this),
            {
                it.printStackTrace()
                requireView().findViewById<RelativeLayout>(R.id.relate_PublishDisclose).visibility = View.VISIBLE
            })
    }

    private fun createDisClose() {
        // The intent is only built and started if checkLogin runs the block. specID may be null
        // here, and then the extra carries null.
        checkLogin(activity) {
            var intent = Intent(requireActivity(), DiscloseJavaActivity::class.java)
            intent.putExtra("disclose_type","create")
            intent.putExtra("specID",specID)
            startActivity(intent)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one, so the "my" line in the header is fetched
        // again whenever the fragment comes back to the front.
        getMyDiscloses()
    }

    override fun getTopScrollView(): View? {
        // Inflated with no parent and stored in the lateinit field, which is why this must run
        // before initViews. The icons are tinted with the theme colour once, here.
        headerView = layoutInflater.inflate(R.layout.header_disclose_home, null)
        headerView.findViewById<TextView>(R.id.tv_my_disclose_tip).setTextColor(AppUtil.getThemeColor())
        val iv_hot = headerView.findViewById<ImageView>(R.id.iv_hot)
        val drawableHot = iv_hot.drawable;
        CommUtils.changeDrawableColor(drawableHot, TMSharedPUtil.getTMThemeColor(headerView.context))

        val iv_new = headerView.findViewById<ImageView>(R.id.iv_new)
        val drawableNew = iv_new.drawable;
        CommUtils.changeDrawableColor(drawableNew, TMSharedPUtil.getTMThemeColor(headerView.context))

        ToolUtil.setImageThemeColor(headerView.findViewById(R.id.iv_my_disclose_tip))
        ToolUtil.setImageThemeColor(headerView.findViewById(R.id.image_share))
        return headerView
    }

    override fun onViewBind(helper: BaseViewHolder, item: Disclose) {
        // Row binding for the main feed uses the same ViewBinder helper as the hot adapter's
        // layout.
        ViewBinder.bindDiscloseView(helper, item, this)
    }

    /**
     * On success it replaces specialColumns, picks the selected index, fills the header, rebuilds
     * the tabs, loads page mPageIndex of the newest list plus the hot list, moves the indicator,
     * stores specID and fetches the special config. On an empty list it only shows a toast, and
     * the columns and lists stay as they were.
     */
    private fun getDiscloseColumn() {
        val titleDataList = ArrayList<String>()
        CommApi.getSpecialColumns().request(childFragmentManager, {
            if (it.isNotEmpty()) {
                // The old columns are cleared only after a non-empty response, so an empty reply
                // keeps the previous tabs usable.
                specialColumns.clear()
                specialColumns.addAll(it!!)
                for (specialColumn in it) {
                    titleDataList.add(specialColumn.short_title)
                }
                //默认选中第一个
                if (currentSpecialColumnId != -1) {//如果找到上一次的位置，则选中上一次的位置
                    val specialColumnSize = specialColumns.size
                    for (index in 0 until specialColumnSize) {
                        if (specialColumns[index].id == currentSpecialColumnId) {
                            currentSpecialColumnIndex = index
                            break
                        } else {
                            currentSpecialColumnIndex = 0
                        }
                    }
                }
                if (specialColumns.size > 0) {
                    showSpecialColumnInfo(specialColumns[currentSpecialColumnIndex])
                    initSpecialColumnTab(titleDataList)
                    // The id is stored so that the next refetch can find this column again.
                    currentSpecialColumnId = specialColumns[currentSpecialColumnIndex].id
                    getNewestDiscloses(specialColumns[currentSpecialColumnIndex].id.toString())
                    getHotDiscloses(specialColumns[currentSpecialColumnIndex].id.toString())
                    //指示器切换到默认选中的tab
                    requireView().findViewById<MagicIndicator>(R.id.magic_disclose)
                        .onPageSelected(currentSpecialColumnIndex)
                    // Once specID is set here, later refresh and load-more calls take the
                    // single-column branch and do not refetch the columns.
                    specID = specialColumns[currentSpecialColumnIndex].id.toString()
                    specialConfig()
                }
                //指定多栏目，则显示tab
              if (it.size == 1) {
                  requireView().findViewById<MagicIndicator>(R.id.magic_disclose).visibility = View.GONE
              } else {
                  requireView().findViewById<MagicIndicator>(R.id.magic_disclose).visibility = View.VISIBLE
                  headerView.findViewById<LinearLayout>(R.id.llSpec).visibility = View.VISIBLE
              }
            } else {
                ToastUtil.showToast("暂无分类")
            }
        }, {
            ToastUtil.showToast(it.message)
        })
    }

    @SuppressLint("SetTextI18n")
    fun showSpecialColumnInfo(specialColumnSelect: SpecialColumn) {
        //头部专栏信息
        headerView.findViewById<CircleImageView>(R.id.ivSpecialColumnLogo).loadImage(
            requireActivity(),
            specialColumnSelect.logo,
            HostDrawable.getImageDefault(),
            true,
            45
        )
        // The header shows the selected column's logo, title and intro.
        headerView.findViewById<TextView>(R.id.tvSpecialColumnName).text = specialColumnSelect.title
        headerView.findViewById<TextView>(R.id.tvSpecialColumnIntro).text =
            "简介：" + specialColumnSelect.intro
    }

    private fun initSpecialColumnTab(titleDataList: ArrayList<String>) {

        // Each call creates a new navigator and replaces the previous one. Tab positions follow
        // titleDataList, which has the same order as specialColumns.
        val commonNavigator = CommonNavigator(activity)
        val adapter = SpecialColumnTabAdapter(this, titleDataList, commonNavigator)
        commonNavigator.adapter = adapter
        val magicDisclose = requireView().findViewById<MagicIndicator>(R.id.magic_disclose)
        magicDisclose.navigator = commonNavigator
    }

    private fun getMyDiscloses() {
        // The section is always shown. A signed-out user gets blank text and no request is sent.
        headerView.findViewById<LinearLayout>(R.id.ll_my_discloses).visibility = View.VISIBLE
        if (!UserManager.isLogined()) {
            headerView.findViewById<TextView>(R.id.tv_my_disclose).text = ""
            return
        }
        CommApi.getMyDiscloses().request({
            if (it.isNotEmpty()) {
                // Only the first returned item's burst_content is shown. An empty result blanks
                // the text, and no failure callback is passed.
                headerView.findViewById<TextView>(R.id.tv_my_disclose).text = it!![0].burst_content
            } else {
                headerView.findViewById<TextView>(R.id.tv_my_disclose).text = ""
            }
        })
    }

    private fun getHotDiscloses(special_column_id: String) {
        // take(1) keeps only the first hot item, and an empty result clears the list. On failure a
        // toast is shown and the current item stays.
        CommApi.getHotDiscloses(special_column_id).request({
            if (it.isNotEmpty()) {
                hotAdapter.replaceData(it!!.take(1))
            } else {
                hotAdapter.replaceData(ArrayList())
            }
        }, {
            ToastUtil.showToast(it.message)
        })
    }

    private fun getNewestDiscloses(special_column_id: String) {
        // Finishes both the refresh and the load-more state whichever one started the request, so
        // the spinner never stays up after a reply.
        CommApi.getNewestDiscloses(mPageIndex,special_column_id).request({
            val refresh_layout = requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            refresh_layout?.finishLoadMore()
            refresh_layout?.finishRefresh()
            if (it.isNotEmpty()) {
                putData(it!!)
                // Fewer items than PAGE_SIZE marks the end. For example, if PAGE_SIZE were 20, a
                // page of 13 stops further load-more, and a full 20 allows another page.
                refresh_layout?.setNoMoreData(it.size < CommConstants.PAGE_SIZE)
            } else {
                clearData()
                //多返回一个没有数据情况逻辑
                refresh_layout?.setNoMoreData(true)
            }
        }, {
            val refresh_layout = requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            refresh_layout?.finishRefresh()
            refresh_layout?.finishLoadMore()
            // A failed page is asked for again by the next load-more.
            if (mPageIndex > CommConstants.PAGE_START) mPageIndex -= 1
        })
    }

    //发布报料图标
    fun setConfig(specialColumn: SpecialColumn) {
        // Places the publish button according to button_position. "leftTop" uses the header button
        // with an optional text label. Any other value uses either the default bottom button or
        // image_create, depending on whether send_button_logo is set. Each branch hides the other
        // placement's views.
        val ivPublishDisclose_head = requireView().findViewById<ImageView>(R.id.ivPublishDisclose_head)
        val imageCamera_head = requireView().findViewById<ImageView>(R.id.imageCamera_head)
        val tv_publishDisclose_head = requireView().findViewById<TextView>(R.id.tv_publishDisclose_head)
        val relate_PublishDisclose_head = requireView().findViewById<FrameLayout>(R.id.relate_PublishDisclose_head)
        val relate_PublishDisclose = requireView().findViewById<RelativeLayout>(R.id.relate_PublishDisclose)
        val image_create = requireView().findViewById<ImageView>(R.id.image_create)
        if ("leftTop" == specialColumn.button_position) {
            // With no custom logo, the image is cleared, the camera overlay is shown and the
            // circle background is tinted. If there is no background yet, bg_grey_circle is used
            // as the circle.
            if (TextUtils.isEmpty(specialColumn.send_button_logo)) {
                ivPublishDisclose_head.setImageDrawable(null)
                imageCamera_head.visibility = View.VISIBLE
                var tenmThemeColor = Color.parseColor(TMSharedPUtil.getTMThemeColor(context));
                if (ivPublishDisclose_head.getBackground() != null) {
                    val drawable: GradientDrawable =
                        ivPublishDisclose_head.getBackground() as GradientDrawable
                    drawable.setColor(tenmThemeColor);
                    ivPublishDisclose_head.setBackground(drawable)
                } else {
                    var drawable =
                        resources.getDrawable(R.drawable.bg_grey_circle) as GradientDrawable;
                    drawable.setColor(tenmThemeColor);
                    ivPublishDisclose_head.setBackground(drawable)
                }
            } else {
                //设置创建按钮的logo
                val options = RequestOptions.placeholderOf(
                    (R.drawable.zg_camera)
                ).error((R.drawable.zg_camera))
                if (activity != null) {
                    // Glide runs only while the fragment is attached to an activity. zg_camera
                    // shows while the logo loads and also if it fails. The background and the
                    // camera overlay are then removed so the logo shows by itself.
                    Glide.with(activity!!).applyDefaultRequestOptions(options)
                        .load(specialColumn!!.send_button_logo).into(ivPublishDisclose_head);
                }
                ivPublishDisclose_head.background = null
                imageCamera_head.visibility = View.GONE
            }
            // An empty button_desc falls back to the built-in default label.
            if (!TextUtils.isEmpty(specialColumn.button_desc)) {
                tv_publishDisclose_head.text = specialColumn.button_desc.toString()
            } else {
                tv_publishDisclose_head.text = "我要报料"
            }
            // Listeners are set again on every call, and each one goes through createDisClose, so
            // a login check happens before publishing.
            relate_PublishDisclose_head.onClick { createDisClose() }
            tv_publishDisclose_head.onClick { createDisClose() }
            tv_publishDisclose_head.setTextColor(Color.parseColor(TMSharedPUtil.getTMThemeColor(context)))
            tv_publishDisclose_head.visibility = View.VISIBLE
            relate_PublishDisclose_head.visibility = View.VISIBLE
            relate_PublishDisclose.visibility = View.GONE
            image_create.visibility = View.GONE
        } else {
            // Outside "leftTop", an empty logo shows the default bottom button. Otherwise
            // image_create shows the loaded logo and the default button is hidden.
            if (TextUtils.isEmpty(specialColumn.send_button_logo)) {
                relate_PublishDisclose.visibility = View.VISIBLE
                image_create.visibility = View.GONE
            } else {
                //设置创建按钮的logo
                val options = RequestOptions.placeholderOf(
                    (R.drawable.zg_camera)
                ).error((R.drawable.zg_camera))
                if (activity != null) {
                    Glide.with(activity!!).load(specialColumn!!.send_button_logo)
                        .apply(options).into(image_create);
                }
                relate_PublishDisclose.visibility = View.GONE
                image_create.visibility = View.VISIBLE
            }
            relate_PublishDisclose_head.visibility = View.GONE
            tv_publishDisclose_head.visibility = View.GONE
        }
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun likedEvent(event: LikedEvent) {
        mData.find { it.news_id == event.disclose.news_id }?.let {
            ViewBinder.letDiscloseLiked(it)
            mAdapter.notifyItemChanged(mData.indexOf(it) + 1)
        }
        hotAdapter.data.find { it.news_id == event.disclose.news_id }?.let {
            ViewBinder.letDiscloseLiked(it)
            hotAdapter.notifyItemChanged(hotAdapter.data.indexOf(it))
        }
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dislikedEvent(event: DislikedEvent) {
        // Same matching and position offsets as likedEvent, but the item is marked as disliked.
        mData.find { it.news_id == event.disclose.news_id }?.let {
            ViewBinder.letDiscloseDisliked(it)
            mAdapter.notifyItemChanged(mData.indexOf(it) + 1)
        }
        hotAdapter.data.find { it.news_id == event.disclose.news_id }?.let {
            ViewBinder.letDiscloseDisliked(it)
            hotAdapter.notifyItemChanged(hotAdapter.data.indexOf(it))
        }
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun deleteSuccessEvent(event: DeleteDiscloseSuccessEvent) {
        mData.find { it.news_id == event.disclose.news_id }?.let {
            // The index is read before removal, because indexOf returns -1 once the item is gone.
            // The main adapter again gets index + 1.
            val index = mData.indexOf(it)
            mData.remove(it)
            mAdapter.notifyItemRemoved(index + 1)
        }
        hotAdapter.data.find { it.news_id == event.disclose.news_id }?.let {
            // The item is removed from the hot adapter's data list directly and then notified, so
            // the list and the adapter stay the same length.
            val index = hotAdapter.data.indexOf(it)
            hotAdapter.data.remove(it)
            hotAdapter.notifyItemRemoved(index)
        }
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun collectStatusChangedEvent(event: CollectStatusChangedEvent) {
        mData.find { it.news_id == event.disclose.news_id }?.let {
            // Only collectionStatus is copied from the event's object, so the instance held by
            // each list is kept and any other local changes on it remain.
            it.collectionStatus = event.disclose.collectionStatus
            mAdapter.notifyItemChanged(mData.indexOf(it) + 1)
        }
        hotAdapter.data.find { it.news_id == event.disclose.news_id }?.let {
            it.collectionStatus = event.disclose.collectionStatus
            hotAdapter.notifyItemChanged(hotAdapter.data.indexOf(it))
        }
    }
}
