/*
 * Gson-shaped model of a post. It is parcelled by writing the whole object as a single JSON
 * string. The vote and collect flags are read through liked, disliked and collected.
 */
package org.quavetor.app.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

/** A reader's post (tip-off) with its author, media, counts and the user's own votes. */
class Disclose() : Parcelable {
    var news_id: String? = null
    var uid: String? = null
    var photo: String? = null
    var nickname: String? = null
    var mobile: String? = null
    var anonymous: Int = 0
    var created_at: String? = null
    var address: String? = null
    var category_id: String? = null
    var categoryName: String? = null
    var special_column_id: String? = null
    var special_column_title: String? = null
    var burst_content: String? = null
    /**
     * Compared against TYPE_IMAGE and TYPE_VIDEO in the companion.
     */
    var type: Int = 0
    var attchment: List<Attchment>? = null
    var cover_map: String? = null
    var statusText: String? = null
    var handel_status: Int = 0
    var view_count: Int = 0
    var commentCount: Int = 0
    var agree: Int = 0
    var oppose: Int = 0
    /** 1 when the user has voted, fabulousStatusType telling how: 1 like, 2 dislike. */
    var fabulousStatus: Int = 0
    var fabulousStatusType: Int = 0
    var collectionStatus: Int = 0
    var shelf: Int = 0
    var share_url: String? = null

    /**
     * Both flags must match. fabulousStatus 1 with type 2 is a dislike, and status 0 counts as
     * neither, whatever the type.
     */
    fun liked() = fabulousStatus == 1 && fabulousStatusType == 1
    fun disliked() = fabulousStatus == 1 && fabulousStatusType == 2
    fun collected() = collectionStatus == 1

    /**
     * A new Gson writes every field, so a field added to the class is carried through the Parcel
     * with no change here.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    override fun describeContents() = 0

    /**
     * Named CREATOR so Android's Parcelable lookup finds it; it also holds the post type
     * constants.
     */
    companion object CREATOR : Parcelable.Creator<Disclose> {
        const val TYPE_IMAGE = 1
        const val TYPE_VIDEO = 2

        /**
         * Reads back the single string written by writeToParcel. Fields missing from that string
         * keep their defaults.
         */
        override fun createFromParcel(source: Parcel): Disclose = Gson().fromJson(source.readString(), Disclose::class.java)

        override fun newArray(size: Int) = arrayOfNulls<Disclose>(size)
    }
}
