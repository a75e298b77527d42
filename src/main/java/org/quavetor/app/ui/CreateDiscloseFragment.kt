/*
 * Builds the screen for writing a new disclose post or editing an existing one, with text,
 * category, special column, location, phone number and either up to nine photos or one video.
 * initViews reads newsId and specID from the arguments and wires the toolbar publish tap and the
 * pickers. It also seeds the media grid with a trailing type-103 add tile, then loads the edit
 * detail and the special-column settings when those ids are present. Picked or captured media come
 * back through onActivityResult, where photos start uploading at once but a video is only added
 * with its local cover. The publish tap uploads a pending video and its cover, or calls publish
 * directly. publish validates the form, checks that every media item has its attachments, and
 * sends a create or modify request before finishing the activity.
 */
package org.quavetor.app.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.sobey.matisse.Matisse
import com.sobey.matisse.MimeType
import com.sobey.matisse.internal.entity.CaptureStrategy
import com.pelnelix.ventures.bean.utils.TMSharedPUtil
import com.pelnelix.ventures.devkit.common.UploadListener
import com.pelnelix.ventures.devkit.utils.UploadUtils
import com.yalantis.ucrop.UCrop

import java.io.File

import kotlinx.android.synthetic.main.fragment_create_disclose.*

import org.greenrobot.eventbus.EventBus
import org.quavetor.app.R
import org.quavetor.app.context.AppCookie
import org.quavetor.app.context.UserManager
import org.quavetor.app.db.SharedPreferencesUtils
import org.quavetor.app.event.EditDynamicSuccessEvent
import org.quavetor.app.model.Attchment
import org.quavetor.app.model.Category
import org.quavetor.app.model.Disclose
import org.quavetor.app.model.Image
import org.quavetor.app.model.Poi
import org.quavetor.app.model.SpecialColumn
import org.quavetor.app.network.CommApi
import org.quavetor.app.util.BitmapUtil
import org.quavetor.app.util.FileUtils
import org.quavetor.app.util.Glide4Engine
import org.quavetor.app.util.SyncLocationManager
import org.quavetor.app.util.ToolUtil
import org.quavetor.app.widget.ChooseItemBottom
import org.quavetor.app.widget.SelectPhotoBottom
import org.quavetor.lib.network.request
import org.quavetor.lib.ui.BaseFragment
import org.quavetor.lib.utils.CommUtils
import org.quavetor.lib.utils.ToastUtil
import org.quavetor.lib.utils.extends_.hideLoading
import org.quavetor.lib.utils.extends_.isNotEmpty
import org.quavetor.lib.utils.extends_.showLoading
import org.jetbrains.anko.sdk25.coroutines.onClick

class CreateDiscloseFragment : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_create_disclose

    /**
     * Set from the bottom-sheet choices or restored from the edit detail; when they are null,
     * publish falls back to fields of originDisclose.
     */
    private var selectedCategory: Category? = null
    private var selectedSpecialColumn: SpecialColumn? = null
    private var selectedPoi: Poi? = null

    /**
     * Holds the media grid: Image items followed by one type-103 add tile. New items are inserted
     * at data.size - 1 so the tile stays last, and a size of 2 means exactly one media item.
     */
    lateinit var imageAdapter: BaseQuickAdapter<Image, BaseViewHolder>
    lateinit var selectPhotoBottom: SelectPhotoBottom
    //视频大小上限，单位M
    private var videoSizeLimit: Int = 0
    /**
     * Filled from the special column's data_type by specialConfig: 3 hides the upload area, while
     * 1 and 2 only change the limit text. The default 0 falls into the branch that shows both
     * photos and video.
     */
    var dataType: Int? = 0
    private var categories: List<Category>? = null
    private var specialColumns: List<SpecialColumn>? = null

    //if editing
    private var newsId: String? = null
    /**
     * Without this id, category choice does nothing; with it, initViews preselects the matching
     * column and loads that column's config.
     */
    private var specID: String? = null
    /**
     * Decides whether publish calls modify or create, and whether it copies news_id from
     * originDisclose.
     */
    var isEdit: Boolean = false
    /**
     * Detail loaded for editing. publish reads its news_id, and its column and category values
     * stand in when no new selection was made.
     */
    var originDisclose : Disclose? = null

    //video thumbnail
    var mVideoThumb: String? = null
    /**
     * Local paths of the latest picked or captured video and its cover. The publish tap copies
     * them back into the video item before a full upload, and a crop result replaces mVideoThumb.
     */
    var mVideoPath: String? = null
    /**
     * Set to the item's current paths when only the cover needs re-uploading, and cleared to null
     * before both files are uploaded.
     */
    var videoUploadSucess:String? = null
    var imgUploadSucess:String? = null

    /**
     * The grid must be seeded with the add tile before loadDisclose runs, because its result
     * replaces the whole list with the loaded items plus a new tile.
     */
    override fun initViews() {
        super.initViews()
        setTitle("新建")
        CommUtils.setTitleTextColor(toolbarTitle)
        toolbar.navigationIcon?.let {
            activity?.let { it1 -> CommUtils.changeDrawableColor(it, it1) }
        }

        ToolUtil.reSetToolBarBg(toolbar)

        // The keys match those written by getBundle; either value may be null.
        if (arguments != null) {
            newsId = arguments?.getString("newsId")
            specID = arguments?.getString("specID")
        }


        SyncLocationManager.getInstance().requestOnceLocation(null)


        ToolUtil.editTextSlide(et_content)

        // Prefills the phone field from the stored user, so publish can pass its non-empty check
        // without typing.
        val user =  TMSharedPUtil.getTMUser(context)
        if (user != null && !TextUtils.isEmpty(user.mobile)) {
            edit_phone.setText(user.mobile)
        }



        CommUtils.setTitleTextColor(toolbarRightTextView)

        toolbarRightTextView.onClick {

                // publish hides this loading state on each of its outcomes.
                showLoading()

                //只有一个视频时，根据视频和封面是否已是网络路径决定上传或直接发布
              if(  isNotEmpty(imageAdapter.data) && imageAdapter.data.size == 2){
                  val imageVideo = imageAdapter.data[0]

                  if (imageVideo.type == 2) {
                      // A remote video with a local cover arises when an edited post keeps its
                      // uploaded video but gets a newly cropped cover; only that cover is uploaded
                      // again.
                      if (imageVideo.path!!.contains("http") && !imageVideo.thumbPath!!.contains("http")) {
                          //视频已上传，只需重新上传封面
                          videoUploadSucess = imageVideo.path
                          imgUploadSucess = imageVideo.thumbPath
                          if (!TextUtils.isEmpty(mVideoThumb)) {
                              imageVideo.path = videoUploadSucess
                              imageVideo.thumbPath = mVideoThumb
                              uploadImage(imageVideo)
                          }
                      }else if (imageVideo.path!!.contains("http") && imageVideo.thumbPath!!.contains("http")) {
                          publish()
                      } else if (imageVideo.attchment != null && imageVideo.videoAttchment != null && !imageVideo.uploadFail) {
                          // Both files went up on an earlier tap.
                          publish()
                      } else {
                          // The video is still local: the item gets the stored local paths, the
                          // success markers are cleared, and both uploads start.
                          imageVideo.path = mVideoPath
                          imageVideo.thumbPath = mVideoThumb
                          videoUploadSucess = null
                          imgUploadSucess = null
                          // The two uploads run side by side; whichever finishes second publishes.
                          uploadImage(imageVideo)
                          uploadVideo(imageVideo)
                         }
                  }else{
                      publish()
                  }
              }else{
                  publish()
              }

        }

        // A missing or non-positive server limit falls back to 50, checked in megabytes by
        // overSize.
        videoSizeLimit = AppCookie.videoSize
        if (videoSizeLimit <= 0) {
            videoSizeLimit = 50
        }

        selectPhotoBottom = SelectPhotoBottom(activity!!)
        selectPhotoBottom.setOnSelectListener(object : SelectPhotoBottom.OnSelectedListener {
            override fun onPickPhoto() {
                val type = getType()
                // Photos are allowed when no video is present and fewer than nine photos are
                // listed. The add tile counts, so three photos give size 4 and pass, while nine
                // photos give size 10 and are refused.
                if ((type == null || type != Disclose.CREATOR.TYPE_VIDEO) && ((type == null || type != Disclose.CREATOR.TYPE_IMAGE || imageAdapter.data.size < 10))) {
                    pickPhoto()
                } else if (type == Disclose.CREATOR.TYPE_VIDEO) {
                    ToastUtil.showToast("照片和视频不能同时选择")
                } else {
                    ToastUtil.showToast("最多可上传9张照片")
                }
            }

            override fun onPickVideo() {
                val type = getType()
                // A video is allowed only when the grid holds no media at all.
                if ((type == null || type != Disclose.CREATOR.TYPE_IMAGE) && (type == null || type != Disclose.CREATOR.TYPE_VIDEO)) {
                    pickVideo()
                } else if (type == Disclose.CREATOR.TYPE_IMAGE) {
                    ToastUtil.showToast("照片和视频不能同时选择")
                } else {
                    ToastUtil.showToast("最多可上传一个视频")
                }
            }

            override fun onTakePhoto() {
                val type = getType()
                if ((type == null || type != Disclose.CREATOR.TYPE_VIDEO)) {
                    // singleImage is true when photos are already listed, so the capture screen
                    // receives false in that case and true when the grid is empty.
                    val singleImage = (type != null && type == Disclose.CREATOR.TYPE_IMAGE)
                    TakeVideoActivity.start(
                        this@CreateDiscloseFragment,
                        REQUEST_TAKE_IMAGE_VIDEO, !singleImage
                    )


                } else {
                    ToastUtil.showToast("最多可上传一个视频")

                }

            }

        })

        // chooseCategory returns at once when no specID was given.
        tv_category.onClick {
            chooseCategory()
        }

        tv_address.onClick {
            PickPoiAction(this).run()
        }

        // Three columns; rv_pics gets an ImageAdapter that is also kept in imageAdapter.
        rv_pics.layoutManager = GridLayoutManager(activity!!, 3)
        rv_pics.adapter = ImageAdapter(this, R.layout.item_pic_create).apply {
            imageAdapter = this
        }

        // The type-103 tile is filtered out of the upload check and is not mapped into attachments
        // by publish.
        imageAdapter.replaceData(arrayListOf(Image(103)))

        // A newsId switches the screen to edit mode and fills the form from the server copy.
        if (!newsId.isNullOrEmpty()) {
            isEdit = true
            setTitle("编辑")
            loadDisclose(newsId!!)
        }

        // A column id selects that column silently in loadSpecialColumns and applies its upload
        // and notice settings.
        if (!specID.isNullOrEmpty()) {
            loadSpecialColumns(specID!!)
            specialConfig()
        }
    }

    /**
     * On success, saves the config as JSON under "config_key", sets the notice text, dataType,
     * column title and upload limits. When the config is null or the request fails, only the
     * stored notice text from AppCookie is used, and only if it is non-empty.
     */
    private fun specialConfig() {
        request(CommApi.getSpecialConfig(specID?:""),childFragmentManager,{

                if (it != null) {
                    //不为空，保存提交格式，
                    val gson = Gson()
                    val json = gson.toJson(it)
                    SharedPreferencesUtils(context).saveString("config_key",json)
                    // The column's description wins over the app-wide notice text; the latter is
                    // used only when it is non-empty.
                    if (!TextUtils.isEmpty(it.desc)) {
                        //如果专栏描述不为空的话，就从专栏描述拿，否则从提示文字拿
                       tv_notice.text = it.desc
                    }else{
                        if (!AppCookie.getNoticeText().isNullOrEmpty()) tv_notice.text = AppCookie.getNoticeText()
                    }
                    dataType = it.data_type
                    // Rebinds every grid row after dataType changes.
                    imageAdapter.notifyDataSetChanged()
                    tv_special_columns.text = it.short_title
                    // data_type 3 hides the upload area and the grid; 2 and 1 only set the limit
                    // text; every other value sets the combined text and makes both views visible.
                    if (it.data_type == 3) {
                     linear_upload.visibility = View.GONE
                        rv_pics.visibility = View.GONE
                    }else if (it.data_type == 2) {
                     tv_upload_title.text = "（最多可上传1个视频）"

                    }else if (it.data_type == 1) {
                           tv_upload_title.text = "（最多可上传9张照片）"

                    }else{
                        tv_upload_title.text = "（最多可上传9张照片/1个视频）"
                        linear_upload.visibility = View.VISIBLE
                        rv_pics.visibility = View.VISIBLE
                    }

                    // Passes the same data_type to the picker sheet.
                    selectPhotoBottom.setDataType(it.data_type)
                }else{
                    if (!AppCookie.getNoticeText().isNullOrEmpty()) tv_notice.text = AppCookie.getNoticeText()
                }


        },{
            if (!AppCookie.getNoticeText().isNullOrEmpty()) tv_notice.text = AppCookie.getNoticeText()

            it.printStackTrace()
        })
    }

    /**
     * A null detail or a failed request shows a toast and finishes the activity, so the form is
     * never left half filled.
     */
    private fun loadDisclose(newsId: String) {
            request(CommApi.getDiscloseEditDetail(newsId), childFragmentManager, {
                it?.let { it ->
                    originDisclose = it
                    et_content.setText(it.burst_content)
                    val category = Category()
                    // The category is rebuilt from the detail's id and name, so publish sends the
                    // original category unless the user picks another.
                    category.id = it.category_id!!
                    category.name = it.categoryName!!
                    tv_category.text = category.name
                    selectedCategory = category
                    // selectedPoi is never null after this block, so the label below can be read
                    // from it directly.
                    selectedPoi = Poi()
                    selectedPoi!!.address = it.address
                    cb_anonymous.isChecked = it.anonymous == 1
                    if (!TextUtils.isEmpty(it.address)) {
                        selectedPoi = Poi()
                        selectedPoi!!.address = it.address
                    }
                    tv_address.text = selectedPoi!!.address

                    // Rebuilt items get progress 100 so they count as uploaded. For videos,
                    // cover_map becomes thumbPath and the cover's attchment, the real file goes to
                    // videoAttchment.
                    if (isNotEmpty(it.attchment)) {
                        // Each attachment becomes one grid item of the post's type, and a fresh
                        // add tile is appended last.
                        val data: MutableList<Image> = arrayListOf()
                        it.attchment!!.forEach { attchment ->
                            val img = Image(it.type!!)
                            img.path = attchment.url
                            //如果为图片 直接复制
                            if (it.type == 1) {
                                img.attchment = attchment
                            }else if(it.type == 2){
                                val videoImg = Attchment(url = it.cover_map)
                                img.thumbPath = it.cover_map!!
                                img.attchment = videoImg
                                img.videoAttchment = attchment
                            }
                            img.progress = 100
                            data.add(img)
                        }
                        data.add(Image(103))
                        imageAdapter.replaceData(data)
                    }
                } ?: run {
                    ToastUtil.showToast("获取详情失败")
                    activity?.finish()
                }
            }, {
                ToastUtil.showToast(it.message)
                activity?.finish()
            })
    }

    /**
     * Reuses the cached column list when present. Otherwise it fetches the list; with a specID it
     * selects every column whose id string equals it, so the last match wins, and with no specID
     * it opens the chooser.
     */
    private fun loadSpecialColumns(specID : String = "") {

        if (isNotEmpty(specialColumns)) {
            showSpecialColumns()
        } else {

            request(CommApi.getSpecialColumns(), childFragmentManager, {

                if (isNotEmpty(it)) {
                    specialColumns = it!!

                    if (specID.isNotEmpty()) {
                        for (column in it) {
                            if (column.id.toString() == specID) {
                                selectedSpecialColumn = column
                                tv_special_columns.text = column.short_title
                            }
                        }

                    } else {
                        showSpecialColumns()
                    }
                } else {
                    ToastUtil.showToast("暂无分类")
                }

            }, {
                ToastUtil.showToast(it.message)
            })
        }
    }

    /**
     * Categories are fetched for the current specID once and then cached; an empty result shows a
     * toast and caches nothing.
     */
    private fun chooseCategory() {
        if (TextUtils.isEmpty(specID)) {
            return
        }
        if (isNotEmpty(categories)) {
            showCategory()
        } else {
            request(CommApi.getColumCategory(specID!!), childFragmentManager, {

                if (isNotEmpty(it)) {
                    categories = it
                    showCategory()
                } else {
                    ToastUtil.showToast("暂无分类")
                }
            }, {
                ToastUtil.showToast(it.message)
            })
        }
    }

    private fun showCategory() {
        // Names are mapped from the same list in the same order, so the chosen index indexes
        // categories directly.
        ChooseItemBottom(activity!!, categories!!.map { it.name }, object : ChooseItemBottom.OnSelectedListener {
            override fun onSelected(index: Int) {
                selectedCategory = categories!![index]
                tv_category.text = selectedCategory!!.name
            }
        }).show()
    }

    private fun showSpecialColumns() {
        ChooseItemBottom(activity!!, specialColumns!!.map { it.short_title }, object : ChooseItemBottom.OnSelectedListener {
            override fun onSelected(index: Int) {
                selectedSpecialColumn = specialColumns!![index]
                tv_special_columns.text = selectedSpecialColumn!!.short_title
            }
        }).show()
    }

    private fun pickVideo() {
        // One video at a time, from videos only; the result returns with REQUEST_VIDEO.
        Matisse.from(this)
                .choose(MimeType.ofVideo())
                .maxSelectable(1)
                .imageEngine(Glide4Engine())
                .showSingleMediaType(true)
                .forResult(REQUEST_VIDEO)
    }

    private fun pickPhoto() {
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(true)
                .capture(true)
                .captureStrategy(CaptureStrategy(true, "${activity?.packageName}.ui.DiscloseFileProvider"))
                .maxSelectable(9 - imageAdapter.data.size + 1)
                .showSingleMediaType(true)
                .imageEngine(Glide4Engine())
                .forResult(REQUEST_IMAGE)
    }

    /**
     * Results other than RESULT_OK are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {


        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // A result without a "poi" extra clears the location and resets the label.
                REQUEST_POI -> if (data != null && data.hasExtra("poi")) {
                    selectedPoi = data.getParcelableExtra<Poi>("poi")
                    tv_address.text = selectedPoi!!.address
                } else {
                    selectedPoi = null
                    tv_address.text = "所在位置"
                }
                REQUEST_IMAGE -> {
                    val urls = Matisse.obtainPathResult(data)
                    if (isNotEmpty(urls)) {

                        // Each picked path becomes a type-1 item whose upload starts before it is
                        // inserted ahead of the add tile.
                        val images = urls!!.map { Image(1, it) }.toMutableList()
                        images.forEach {
                            uploadImage(it)
                        }
                        imageAdapter.data.addAll(imageAdapter.data.size - 1, images)
                        imageAdapter.notifyDataSetChanged()
                    } else {
                        ToastUtil.showToast("选择失败")
                    }
                }
                REQUEST_VIDEO -> {
                    // The chosen video path is read from the "extra_result_video_uri" extra.
                    val videoPath = data?.getStringExtra("extra_result_video_uri")
                    if (videoPath.isNullOrEmpty()) {
                        ToastUtil.showToast("所选视频不正确，请重新选择")
                        return
                    }
                    // Oversized videos are rejected before any thumbnail work.
                    if (overSize(videoPath)) {
                        ToastUtil.showToast("视频过长，上传失败，请控制在${videoSizeLimit}M以内")
                        return
                    }
                    // A frame of the video is extracted and saved as a PNG in the cache dir, named
                    // by the current time in milliseconds; if saving gives no path, the video is
                    // not added.
                    val mmr = MediaMetadataRetriever()
                    mmr.setDataSource(videoPath)
                    val videoThumbnail = mmr.frameAtTime
                    mmr.release()
                    //获取缩略图
                    var thumb = BitmapUtil.saveBitmap(
                        videoThumbnail,
                        context!!.cacheDir.absolutePath,
                        "${System.currentTimeMillis()}.png"
                    )
                    if (thumb.isNullOrEmpty()) {
                        return
                    }
                    mVideoThumb = thumb
                    mVideoPath = videoPath
                    val img = Image(2, videoPath, thumb)
                    // The video is only inserted here; its upload starts from the publish tap.
                    img.progress = -1
                    imageAdapter.data.add(imageAdapter.data.size - 1, img)
                    imageAdapter.notifyDataSetChanged()

                }

                REQUEST_TAKE_IMAGE_VIDEO ->{
                    // A result with no path ends the handler.
                    val tempPick = TakeVideoActivity.obtain(data) ?: return
                    // Captured photos upload at once, like picked ones; captured videos only get
                    // their cover path from the same result.
                    if (TakeVideoActivity.isPicture(tempPick)){
                        val img = Image(1, tempPick)
                        uploadImage(img)
                        imageAdapter.data.add(imageAdapter.data.size - 1, img)
                    }else{
                        val  videoThumb = TakeVideoActivity.obtainThumbnail(data)
                        val img = Image(2, tempPick,videoThumb )
                        img.progress = -1
                        mVideoPath = tempPick
                        mVideoThumb = videoThumb

                        // The size check runs after mVideoPath and mVideoThumb are assigned, so a
                        // rejected capture still leaves those fields set.
                        if (overSize(tempPick)) {
                            ToastUtil.showToast("视频过长，上传失败，请控制在${videoSizeLimit}M以内")
                            return
                        }
                        imageAdapter.data.add(imageAdapter.data.size - 1, img)
                    }
                    imageAdapter.notifyDataSetChanged()

                }

                //裁剪返回
                REQUEST_CROP_PIC ->{
                    // The crop result becomes the new cover path for the first grid item when that
                    // item is a video.
                    val resultUri = if (data != null) UCrop.getOutput(data) else null
                    if (resultUri != null) {
                        //路径地址
                       val path =  FileUtils.getPath(context!!,resultUri)

                        // 裁剪后覆盖之前的路径
                        mVideoThumb = path
                        if (isNotEmpty(imageAdapter.data)) {
                            var video = imageAdapter.data[0]
                            if (video.type == 2) {
                                video.thumbPath = mVideoThumb
                                imageAdapter.notifyItemChanged(0,video)

                            }

                        }
                    }
                }

                else -> {
                }
            }
        }
    }


    /**
     * Crops the file at url to a 16:9 PNG in the cache dir at quality 80, with the bottom controls
     * hidden. The result returns as REQUEST_CROP_PIC.
     */
    fun startUCrop(url: String) {
        val source = File(url)
        if (!TextUtils.isEmpty(url)) {
            val destination =
                File(context?.cacheDir, System.currentTimeMillis().toString() + ".png")


            val option = UCrop.Options()
            option.setCompressionQuality(80)
            //设置隐藏底部菜单栏
            option.setHideBottomControls(true)
            option.setToolbarColor(Color.parseColor("#2994FF"))
            option.setStatusBarColor(Color.parseColor("#2994FF"))
            option.setToolbarWidgetColor(Color.WHITE)
            val uri = Uri.fromFile(source)
            context?.let {
                UCrop.of(uri, Uri.fromFile(destination))
                    .withOptions(option)
                    .withAspectRatio(16F, 9F)
                    .start(it,this,REQUEST_CROP_PIC)
            }

        }
    }


    /**
     * Converts bytes to megabytes before comparing: a 52,428,800-byte file is exactly 50.0 and
     * passes a limit of 50, while 60 MB fails.
     */
    private fun overSize(path: String): Boolean {
        val file = File(path)
        return (file.length() / 1024.0 / 1024.0) > videoSizeLimit
    }

    /**
     * For a video only the cover is uploaded here. Its name is the text after the last "/":
     * "/cache/123.png" gives "123.png". Success registers the attachment and stores it in
     * attchment, which publish() requires.
     */
    fun uploadImage(image: Image) {
        // Clears the failure flag and redraws the row before the new upload attempt.
        image.uploadFail = false
        imageAdapter.notifyItemChanged(imageAdapter.data.indexOf(image))

        // A video item uploads its cover file; photos upload their own path and file name.
        val fileUrl = if (image.type == 2) image.thumbPath else image.path
        val fileName: String? = if (image.type == 2) {
            val urlString = image.thumbPath
            if (urlString != null) {
                val index = urlString.lastIndexOf("/") + 1
                urlString.substring(index)
            } else {
                null
            }
        } else {
            image.fileName
        }
        UploadUtils(context).uploadFiles(fileName, fileUrl, ImageUploadListener(this, image))
    }

    /**
     * Uploads the video file itself from path; the cover goes through uploadImage.
     */
    private fun uploadVideo(image: Image) {
        image.uploadFail = false
        imageAdapter.notifyItemChanged(imageAdapter.data.indexOf(image))
        UploadUtils(context).uploadFiles(image.fileName, image.path, VideoUploadListener(this, image))
    }

    /**
     * Returns the type of the first photo or video in grid order, skipping the add tile, or null
     * for an empty grid. The pickers keep photos and videos from being mixed.
     */
    private fun getType(): Int? {
        imageAdapter.data.forEach {
            when (it.type) {
                1 -> return Disclose.CREATOR.TYPE_IMAGE
                2 -> return Disclose.CREATOR.TYPE_VIDEO
            }
        }
        return null
    }

    /**
     * Checks run in this order: content, column, category, phone presence, then phone length. Each
     * failure shows a toast and hides loading. Only after all pass is the request built.
     */
    fun publish() {
        val content = et_content.text.toString().trim()
        val mobile = edit_phone.text.toString().trim()
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast("请输入内容")
            hideLoading()
            return
        }
        // In edit mode, the original column title and category name also satisfy these checks.
        if (selectedSpecialColumn == null && TextUtils.isEmpty(originDisclose?.special_column_title)) {
            ToastUtil.showToast("请选择专栏类型")
            hideLoading()
            return
        }
        if (selectedCategory == null && TextUtils.isEmpty(originDisclose?.categoryName)) {
            ToastUtil.showToast("请选择类型")
            hideLoading()
            return
        }

        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.showToast("请输入手机号")
            hideLoading()
            return
        }
        // Exactly 11 characters are required; a 10-character entry goes to the format toast at the
        // end.
        if (mobile.length == 11) {
            val discloseBean = Disclose()
            if (isEdit) {
                discloseBean.news_id = originDisclose?.news_id
            }
            discloseBean.photo = UserManager.photo
            discloseBean.nickname = UserManager.nickname
            discloseBean.mobile = mobile
            discloseBean.burst_content = content
            if (selectedCategory != null) {
                discloseBean.category_id = selectedCategory!!.id
            }else{
                discloseBean.category_id = originDisclose?.categoryName
            }
            if (selectedSpecialColumn != null) {
                discloseBean.special_column_id = selectedSpecialColumn!!.id.toString()
            } else {
                discloseBean.special_column_id = originDisclose?.special_column_id
            }

            // With no media in the grid, the post is sent as an image type.
            discloseBean.type = getType() ?: Disclose.CREATOR.TYPE_IMAGE

            //如果有定位就定位，如果没有，上一页就加所在位置
            discloseBean.address = selectedPoi?.address ?: "所在位置"
            discloseBean.anonymous = if (cb_anonymous.isChecked) 1 else 0
            if (imageAdapter.data.size > 1) {
                // A photo needs its attachment and no failure; a video also needs its
                // videoAttchment. Any missing one blocks the request.
                var isFail = imageAdapter.data.filterNot { it.type == 103 }.any {
                    if (it.type == 1) {
                        !(it.attchment != null && !it.uploadFail)
                    } else {
                        //视频需封面和视频都上传成功
                        !(it.attchment != null && it.videoAttchment != null && !it.uploadFail)
                    }

                }
                if (isFail) {
                    ToastUtil.showToast("有资料未上传完成")
                    hideLoading()
                    return
                }
                //照片或视频封面
                discloseBean.cover_map = imageAdapter.data[0].attchment!!.url
                // Only image and video items are mapped, which drops the add tile.
                discloseBean.attchment = imageAdapter.data.asSequence()
                    .filter { (it.type == Disclose.CREATOR.TYPE_IMAGE || it.type == Disclose.CREATOR.TYPE_VIDEO) }
                    .map(ImageAttachmentMapper).toList()

            }
            val call = if (isEdit) CommApi.modifyDisclose(discloseBean) else CommApi.createDisclose(discloseBean)


            request(call, childFragmentManager, {

                // After an edit, the news id is posted on the EventBus; both outcomes then finish
                // the activity.
                if (isEdit) {
                    EventBus.getDefault().post(EditDynamicSuccessEvent(discloseBean.news_id!!))
                    ToastUtil.showToast("编辑成功")
                    hideLoading()

                } else {
                    ToastUtil.showToast("发表成功")
                    hideLoading()
                }
                activity?.finish()
            }, {
                ToastUtil.showToast(it.message)
                hideLoading()
            })
        } else {
            ToastUtil.showToast("手机号码格式不正确")
            hideLoading()
        }
    }

    /**
     * Request codes passed to the pickers, the capture screen and the crop screen and matched in
     * onActivityResult.
     */
    companion object {

        const val REQUEST_POI = 1001
        const val REQUEST_IMAGE = 1002
        const val REQUEST_VIDEO = 1003
        const val REQUEST_TAKE_IMAGE_VIDEO = 1004
        const val REQUEST_CROP_PIC = 1005

        /**
         * Builds the arguments read by initViews; a null newsId creates a new post, and a null
         * specID leaves column and category unset.
         */
        fun getBundle(newsId: String?, specID: String?): Bundle {
            val args = Bundle()
            args.putString("newsId", newsId)
            args.putString("specID", specID)
            return args
        }
    }
}
