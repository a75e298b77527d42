/*
 * Binds each Image to a grid cell, with item.type choosing the cell's state: 1 shows a picture, 2
 * shows a thumbnail with an edit button, and 103 is the add tile. Each bind stores the cell's
 * progress bar on the item, which UploadCompleteHandler later hides. Taps go back to the owning
 * fragment. Opening and deleting go through handlers given this adapter, cover edits go to
 * startUCrop, and the add tile requests permissions before it shows selectPhotoBottom.
 */
package org.quavetor.app.ui

import android.Manifest
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dinuscxj.progressbar.CircleProgressBar
import com.quavovik.permissionlib.OnRequestPermissionListener
import com.quavovik.permissionlib.TMPermission

import org.quavetor.app.R
import org.quavetor.app.model.Image
import org.quavetor.app.util.BitmapUtil
import org.quavetor.app.util.HostDrawable
import org.quavetor.lib.utils.ToastUtil
import org.quavetor.lib.utils.extends_.loadImage
import org.jetbrains.anko.sdk25.coroutines.onClick

/**
 * <pre>
 * 图片视频集合适配器
 * </pre>
 */
class ImageAdapter(private val fragment: CreateDiscloseFragment, layoutResId: Int)
    : BaseQuickAdapter<Image, BaseViewHolder>(layoutResId) {

    /**
     * Lets handlers that receive only this adapter reach the owning fragment.
     */
    fun getFragment() = fragment

    /**
     * Views are recycled, so each branch sets the visibility of every child it touches. A type
     * other than 1, 2 or 103 leaves the cell's old state as it was.
     */
    override fun convert(helper: BaseViewHolder, item: Image) {
        val view = helper.itemView
        when (item.type) {
            1 -> {
                // The item is re-linked on every bind because the holder may have shown a
                // different item before.
                item.progressBar = view.findViewById(R.id.cpb_progress)
                // The bar stays visible until progress is exactly 100: a progress of 99 shows it
                // and 100 hides it.
                view.findViewById<CircleProgressBar>(R.id.cpb_progress).visibility = if (item.progress == 100) View.GONE else View.VISIBLE
                view.findViewById<TextView>(R.id.tv_upload_fail).visibility = if (item.uploadFail) View.VISIBLE else View.GONE
                val ivDelete = view.findViewById<ImageView>(R.id.iv_delete)
                ivDelete.visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.tv_edit).visibility = View.GONE
                view.findViewById<ImageView>(R.id.iv_image).loadImage(fragment, item.path, showWH = true)
                view.onClick(openImage(this, item, helper))
                ivDelete.onClick(deleteImage(this, item, helper))
            }
            2 -> {
                item.progressBar = view.findViewById(R.id.cpb_progress)
                // Unlike type 1, a progress of -1 also hides the bar.
                view.findViewById<CircleProgressBar>(R.id.cpb_progress).visibility = if (item.progress == 100 || item.progress == -1) View.GONE else View.VISIBLE
                view.findViewById<TextView>(R.id.tv_upload_fail).visibility = if (item.uploadFail) View.VISIBLE else View.GONE
                val ivDelete = view.findViewById<ImageView>(R.id.iv_delete)
                ivDelete.visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.tv_edit).visibility = View.VISIBLE
                view.findViewById<ImageView>(R.id.iv_image).loadImage(fragment, item.thumbPath, defaultDrawable = HostDrawable.getImageDefaultVideo(), showWH = true)
                view.onClick(openVideo(this, item, helper))
                ivDelete.onClick(deleteVideo(this, item, helper))
                view.findViewById<TextView>(R.id.tv_edit).onClick {
                    if (fragment.isEdit) {
                        var coverUrl: String
                        // Either path containing "http" marks an item loaded from the server
                        // rather than a fresh local pick.
                        if (item.path!!.contains("http") || item.thumbPath!!.contains("http")) {// 说明是修改
                            // A remote thumbPath is used as the cover. An empty or local thumbPath
                            // falls back to cover_map of the fragment's originDisclose.
                            coverUrl = if (TextUtils.isEmpty(item.thumbPath) || !item.thumbPath!!.contains("http")) {
                                fragment.originDisclose?.cover_map.toString()
                            } else {
                                item.thumbPath.toString()
                            }
                            // 转化图片链接为文件路径
                            BitmapUtil.saveBitMap(coverUrl, fragment.activity!!.cacheDir.absolutePath, object : BitmapUtil.BitMapCallback {
                                override fun onSaveBitmapState(state: String?) {
                                   // The remote cover is first saved into the activity's cache
                                   // directory, and only a non-null state from that save is passed
                                   // to startUCrop.
                                   if (null != state){
                                       fragment.startUCrop(state)
                                   }
                                }

                            })

                        } else {// 发布未保存
                            // Local items crop the fragment's mVideoThumb, and nothing happens
                            // when it is null.
                            fragment.mVideoThumb?.let {
                                fragment.startUCrop(it)
                            }
                        }
                    } else {
                        fragment.mVideoThumb?.let {
                            fragment.startUCrop(it)
                        }
                    }
                }
            }
            103 -> {
                // The add tile has no progress to show, so upload code must not reach a bar
                // recycled from an earlier item.
                item.progressBar = null
                view.findViewById<CircleProgressBar>(R.id.cpb_progress).visibility = View.GONE
                view.findViewById<ImageView>(R.id.iv_delete).visibility = View.GONE
                view.findViewById<TextView>(R.id.tv_edit).visibility = View.GONE
                // dataType 2 and 1 each get their own placeholder, and any other value gets the
                // generic one.
                when (fragment.dataType) {
                    2->{
                        view.findViewById<ImageView>(R.id.iv_image).setImageResource(R.drawable.img_choose_video)
                    }
                    1->{
                        view.findViewById<ImageView>(R.id.iv_image).setImageResource(R.drawable.img_choose_photo)
                    }
                    else->{
                        view.findViewById<ImageView>(R.id.iv_image).setImageResource(R.drawable.img_choose_media)
                    }
                }
                view.onClick {

                    TMPermission.getInstance().request(fragment, object : OnRequestPermissionListener {
                        override fun onRequested(requestPermissions: MutableList<String>?) {
                        }

                        override fun onGranted(grantedPermissions: MutableList<String>?) {
                            // Four permissions are requested below, so a size of 4 means all were
                            // granted. With fewer, the sheet stays closed.
                            if (null != grantedPermissions && grantedPermissions.size == 4) {
                                fragment.selectPhotoBottom.show()
                            }

                        }

                        override fun onDenied(deniedPermissions: MutableList<String>?) {
                            ToastUtil.showToast("获取权限失败")
                        }
                    }, false, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                }

            }
        }
    }
}
