/*
 * Data classes of the disclose module. Some are server replies: attachments, upload results,
 * categories, comments, activity entries, config and pages. Others are built by the create page:
 * media cells and a picked place. Poi and Comment are parcelled the same way as Disclose, as one
 * Gson string, so every field is carried and must be read back through their CREATOR.
 */
package org.quavetor.app.model

import java.io.Serializable

/** An attachment of a post: an image (type 1) or a video (type 2), with its thumbnail. */
data class Attchment(var id: String = "", var type: Int = 0, var url: String? = null, var thumb: String? = null) : Serializable

/**
 * A cell of the create page's media grid: type 1 a photo, 2 a video with its cover (thumbPath),
 * 103 the add tile. attchment is the uploaded photo or cover, videoAttchment the uploaded video;
 * progress 100 done, -1 not uploaded.
 */
class Image(var type: Int, var path: String? = null, var thumbPath: String? = null) {
    var attchment: Attchment? = null
    var videoAttchment: Attchment? = null
    var progress = 0
    var uploadFail = false
    /**
     * Holds a live view of the cell. DeleteImageAction and DeleteVideoAction null it when the cell
     * is removed, so the model stops referencing the view.
     */
    var progressBar: android.view.View? = null
    /**
     * The last path segment: "/sdcard/DCIM/a.jpg" gives "a.jpg", a path with no '/' comes back
     * whole, and a null path gives null.
     */
    val fileName: String? get() = path?.substringAfterLast('/')
}

/** What an upload or an attachment registration returns. */
data class UpploadResult(var att_id: String = "", var path: String? = null) : Serializable

/** A place picked for a post. */
class Poi : android.os.Parcelable {
    var address: String? = null
    var addressExtra: String? = null
    var province: String? = null
    var city: String? = null
    var district: String? = null
    /**
     * Both coordinates stay 0.0 until a place is set.
     */
    var latitude = 0.0
    var longitude = 0.0

    /**
     * Writes the whole place as one JSON string; createFromParcel below must read it the same way.
     */
    override fun writeToParcel(dest: android.os.Parcel, flags: Int) = dest.writeString(com.google.gson.Gson().toJson(this))

    override fun describeContents() = 0

    companion object CREATOR : android.os.Parcelable.Creator<Poi> {
        /**
         * Any field missing from the string keeps its default; for example, latitude stays 0.0.
         */
        override fun createFromParcel(source: android.os.Parcel): Poi = com.google.gson.Gson().fromJson(source.readString(), Poi::class.java)

        override fun newArray(size: Int) = arrayOfNulls<Poi>(size)
    }
}

/** A post's category. */
data class Category(var id: String = "", var name: String = "") : Serializable

/** A comment on a post, or a reply to one (parent_id), with its likes and replies. */
data class Comment(
    var id: String? = null, var news_id: String? = null, var uid: String? = null, var photo: String? = null,
    var nickname: String? = null, var content: String? = null, var to_uid: String? = null,
    var to_nickname: String? = null, var parent_id: String? = null, var created_at: String? = null,
    var comment_id: String? = null, var praise_num: Int = 0, var fabulousStatus: Int = 0, var reply_count: Int = 0,
) : Serializable, android.os.Parcelable {
    /**
     * Unlike Disclose.liked, no vote type is checked; only fabulousStatus counts.
     */
    fun liked() = fabulousStatus == 1

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) = dest.writeString(com.google.gson.Gson().toJson(this))

    override fun describeContents() = 0

    /**
     * Comment is both Serializable and Parcelable; this CREATOR serves only the Parcelable path.
     */
    companion object CREATOR : android.os.Parcelable.Creator<Comment> {
        override fun createFromParcel(source: android.os.Parcel): Comment = com.google.gson.Gson().fromJson(source.readString(), Comment::class.java)

        override fun newArray(size: Int) = arrayOfNulls<Comment>(size)
    }
}

/** An entry of the user's activity feed: type 1 passed, 2 failed (status 2) or in review, 3 like, 4 oppose,
 *  5 comment, 6 handled, 7 reply; f_nickname did it, comment is the post's comments. */
data class Dynamic(var id: String? = null, var type: Int = 0, var news_id: String? = null, var content: String? = null,
                   var created_at: String? = null, var photo: String? = null, var nickname: String? = null,
                   var f_nickname: String? = null, var cover_map: String? = null, var burst_content: String? = null,
                   var special_column_id: String? = null, var status: Int = 0, var notice: String? = null,
                   var comment_content: String? = null, var comment: List<Comment> = ArrayList(), var expended: Boolean = false) : Serializable

/** The disclose module's config. */
data class ConfigResult(var logo: String? = null, var show_handle_status: Int = 0, var like_points: Int = 0,
                        var comment_points: Int = 0, var video_size: Int = 0, var notice_text: String? = null) : Serializable

/** One page of a list. */
data class PageData<T>(var data: List<T> = ArrayList(), var current_page: Int = 1, var total: Int = 0)
