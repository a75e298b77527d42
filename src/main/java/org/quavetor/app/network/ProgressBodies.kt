package org.quavetor.app.network

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Okio
import java.io.ByteArrayOutputStream

/** Told how much of an upload has been written. */
interface ProgressListener {
    fun onProgress(written: Long, total: Long)
}

/** body, reporting its progress to listener as it is written. */
class FileProgressRequestBody(private val body: RequestBody, private val listener: ProgressListener) : RequestBody() {
    override fun contentType() = body.contentType()
    override fun contentLength() = body.contentLength()
    override fun writeTo(sink: BufferedSink) {
        var written = 0L
        val counting = Okio.buffer(object : ForwardingSink(sink) {
            override fun write(source: Buffer, byteCount: Long) {
                super.write(source, byteCount)
                written += byteCount
                listener.onProgress(written, contentLength())
            }
        })
        body.writeTo(counting)
        counting.flush()
    }
}

/** The first frame of the video at path, as a jpg, reporting its progress. */
class VideoImageProgressRequestBody(path: String, listener: ProgressListener) : RequestBody() {
    private val body: RequestBody

    init {
        val retriever = MediaMetadataRetriever()
        val bytes = ByteArrayOutputStream()
        try {
            retriever.setDataSource(path)
            retriever.frameAtTime?.compress(Bitmap.CompressFormat.JPEG, 90, bytes)
        } finally {
            retriever.release()
        }
        body = FileProgressRequestBody(RequestBody.create(MediaType.parse("image/jpeg"), bytes.toByteArray()), listener)
    }

    override fun contentType() = body.contentType()
    override fun contentLength() = body.contentLength()
    override fun writeTo(sink: BufferedSink) = body.writeTo(sink)
}
