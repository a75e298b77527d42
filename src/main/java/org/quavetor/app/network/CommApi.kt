/*
 * Wraps the calls of the shared `mService` in a singleton and gives screens typed `Observable`
 * results. Uploads are built as multipart forms. Each upload has a file part, a numeric `type`
 * part, and the current channel and user ids, with the file body wrapped so that progress goes to
 * the given listener. Disclose and comment calls flatten model fields into separate service
 * arguments. Several calls fill in the current user's photo and nickname from `UserManager` when
 * the method is called. List endpoints are unwrapped with `.map { it.data }`, so callers receive
 * only the list payload.
 */
package org.quavetor.app.network

import io.reactivex.Observable
import java.io.File
import java.util.HashMap
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.quavetor.app.context.UserManager
import org.quavetor.app.model.Category
import org.quavetor.app.model.Comment
import org.quavetor.app.model.ConfigResult
import org.quavetor.app.model.Disclose
import org.quavetor.app.model.Dynamic
import org.quavetor.app.model.Image
import org.quavetor.app.model.SpecialColumn
import org.quavetor.app.model.UpploadResult
import org.quavetor.lib.constant.CommConstants
import org.quavetor.lib.network.BaseApi
import org.quavetor.lib.utils.extends_.logd

object CommApi : BaseApi<CommService>() {

    /**
     * A `type` of 2 streams the frame through `VideoImageProgressRequestBody` built from the path.
     * Any other type sends the file on disk, wrapped in `FileProgressRequestBody` so upload
     * progress still reaches the listener.
     */
    fun uploadImage(image: Image, progressListener: ProgressListener): Observable<UpploadResult> {
        val file = File(image.path)
        val requestBody: RequestBody

        // Declared nullable for `createFormData`, but both branches below assign it before use.
        val fileName: String?
        if (image.type == 2) {
            // The image is taken from a video, so it is sent under a generated jpg name
            fileName = System.currentTimeMillis().toString() + ".jpg"
            requestBody = VideoImageProgressRequestBody(image.path, progressListener)
        } else {
            fileName = file.name
            // The file is labelled `multipart/form-data` rather than with its own image type,
            // whatever its extension is.
            val fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
            requestBody = FileProgressRequestBody(fileBody, progressListener)
        }
        val part = MultipartBody.Part
                .createFormData("file", fileName, requestBody)
        val type = MultipartBody.Part
                .createFormData("type", "1")
        val channelId = MultipartBody.Part
                .createFormData("channel_id", UserManager.getChannelId())
        val uid = MultipartBody.Part
                .createFormData("uid", UserManager.getUserId())
        return mService.uploadFile(part, type, channelId, uid)
    }

    /**
     * Works like the non-video branch of `uploadImage`: the file on disk is sent under its own
     * name with progress reporting.
     */
    fun uploadVideo(image: Image, progressListener: ProgressListener): Observable<UpploadResult> {
        val file = File(image.path)
        var requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        requestBody = FileProgressRequestBody(requestBody, progressListener)
        val part = MultipartBody.Part
                .createFormData("file", file.name, requestBody)
        val type = MultipartBody.Part
                .createFormData("type", "2")
        val channelId = MultipartBody.Part
                .createFormData("channel_id", UserManager.getChannelId())
        val uid = MultipartBody.Part
                .createFormData("uid", UserManager.getUserId())
        return mService.uploadFile(part, type, channelId, uid)
    }

    /**
     * Nothing is read from disk; the type and an already known url are passed straight to
     * `uploadFileNew`.
     */
    fun uploadAtt(type: Int, url: String): Observable<UpploadResult> {
        return mService.uploadFileNew(type, url)
    }

    fun createDisclose(disclose: Disclose): Observable<Any> {
        // Joins attachment ids with commas, so ids "7" and "9" become "7,9". A null attachment
        // list gives null, and an empty list gives an empty string.
        val attid = disclose.attchment?.joinToString(",") { it.id }
        logd("attid: $attid")
        // `disclose.type` fills two separate argument positions. `special_column_id` is passed by
        // name so the arguments in between keep their defaults.
        return mService.createDisclose(
                disclose.photo, disclose.nickname, disclose.mobile, disclose.burst_content,
                disclose.category_id, disclose.type, disclose.address, attid, disclose.type,
                disclose.cover_map, disclose.anonymous, special_column_id = disclose.special_column_id)
    }

    fun modifyDisclose(disclose: Disclose): Observable<Any> {
        // Type 1 edits by comma-joined attachment ids. Every other type edits by the url of the
        // first attachment. Both branches throw if `news_id` is null.
        return if (disclose.type == 1) {
            val attids = disclose.attchment?.joinToString(",") { it.id }
            logd("attid: $attids")
            mService.modifyDisclose(
                    disclose.news_id!!, disclose.photo, disclose.nickname, disclose.mobile,
                    disclose.burst_content, disclose.category_id, disclose.type, disclose.address,
                    attids, disclose.type, disclose.cover_map, disclose.anonymous
            )
        } else {
            val attchment = disclose.attchment
            // Throws if `attchment` is null or empty, and any attachments after the first are
            // ignored.
            val attpath = attchment!![0].url
            mService.modifyDiscloseByUrl(
                    disclose.news_id!!, disclose.photo, disclose.nickname, disclose.mobile,
                    disclose.burst_content, disclose.category_id, disclose.type, disclose.address,
                    attpath, disclose.type, disclose.cover_map, disclose.anonymous
            )
        }
    }


    /**
     * The service response is unwrapped to its `data` list, as in the other list methods below.
     */
    fun getHotDiscloses(special_column_id: String): Observable<List<Disclose>> {
        return mService.getHotDiscloses(special_column_id = special_column_id)
                .map { it.data }
    }

    fun getNewestDiscloses(pageIndex: Int, special_column_id: String): Observable<List<Disclose>> {
        return mService.getNewestDiscloses(pageIndex, special_column_id = special_column_id)
                .map { it.data }
    }

    /**
     * With no argument, this loads the first page given by `CommConstants.PAGE_START`.
     */
    fun getMyDiscloses(pageIndex: Int = CommConstants.PAGE_START): Observable<List<Disclose>> {
        return mService.getMyDiscloses(pageIndex).map { it.data }
    }

    fun getDiscloseCategory(): Observable<List<Category>> {
        return mService.getDiscloseCategory();
    }

    fun getColumCategory(columnId: String): Observable<List<Category>> {
        return mService.getColumCategory(columnId)
    }

    fun getSpecialColumns(): Observable<List<SpecialColumn>> {
        return mService.getSpecialColumns()
    }

    fun getDiscloseDetail(newsId: String): Observable<Disclose> {
        return mService.getDiscloseDetail(newsId)
    }

    fun getDiscloseEditDetail(newsId: String): Observable<Disclose> {
        return mService.getDiscloseEditDetail(newsId)
    }

    /**
     * The author's photo and nickname come from the logged-in user, not from the `Comment`. The
     * comment supplies only the target news, content, addressee and `parent_id`.
     */
    fun addComment(comment: Comment): Observable<Any> {
        return mService.addComment(
                comment.news_id,
                UserManager.getPhoto(),
                UserManager.getNickname(),
                comment.content,
                comment.to_uid,
                comment.to_nickname,
                comment.parent_id
        )
    }

    /**
     * `type` is passed through unchanged to `addFabulous`. The liker's photo and nickname come
     * from `UserManager`.
     */
    fun likeOrDislike(type: Int, newsId: String, toUid: String): Observable<Any> {
        return mService.addFabulous(
                type,
                toUid,
                UserManager.getPhoto(),
                UserManager.getNickname(),
                newsId
        )
    }

    fun likeComment(commentId: String, toUid: String): Observable<Any> {
        return mService.addFabulousComment(
                toUid,
                UserManager.getPhoto(),
                UserManager.getNickname(),
                commentId
        )
    }

    fun collect(newsId: String): Observable<Any> {
        return mService.collect(newsId);
    }

    fun cancelCollect(newsId: String): Observable<Any> {
        return mService.cancelCollect(newsId);
    }

    /**
     * A null `parentId` is forwarded as is. A non-null value asks the same endpoint for replies
     * under that comment.
     */
    fun getComments(pageIndex: Int, newsId: String, parentId: String? = null): Observable<List<Comment>> {
        return mService.getCommentOrReplyList(pageIndex, newsId, parentId)
                .map { it.data }
    }

    fun getAllComments(newsId: String, parentId: String? = null): Observable<List<Comment>> {
        // Starts at `PAGE_START` and adds `Int.MAX_VALUE` as a fourth argument that `getComments`
        // leaves at the service default.
        return mService.getCommentOrReplyList(CommConstants.PAGE_START, newsId, parentId, Int.MAX_VALUE)
                .map { it.data }
    }

    fun getNewOneDynamic(): Observable<Dynamic> {
        return mService.getNewOneDynamic()
    }

    fun getDynamicList(pageIndex: Int): Observable<List<Dynamic>> {
        return mService.getDynamicList(pageIndex)
                .map { it.data }
    }

    fun searchDisclose(key: String): Observable<List<Disclose>> {
        return mService.searchDisclose(key)
                .map { it.data }
    }

    fun getConfig(): Observable<ConfigResult> {
        return mService.getConfig()
    }

    fun deleteDisclose(newsId: String): Observable<Any> {
        return mService.deleteDisclose(
                newsId
        )
    }

    fun editPoint(headers: HashMap<String, Any>, paramJson: String): Observable<Any> {
        // The JSON text is sent untouched as the body, typed `application/json; charset=utf8`. The
        // caller's header map is forwarded unchanged.
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf8"), paramJson)
        return mService.editPoint(headers, requestBody)
    }

    /**
     * Returns the column object from `getSpecialColumnsInfo` directly, with no `data` unwrapping.
     */
    fun getSpecialConfig(id: String) : Observable<SpecialColumn> {
        return mService.getSpecialColumnsInfo(id)
    }
}
