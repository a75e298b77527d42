package com.pelnelix.ventures.api;

import android.util.Log;

import androidx.annotation.NonNull;

import com.pelnelix.ventures.model.TMUploadUtil;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

/**
 * 文件上传进度监听
 */
public class ProgressRequestBody extends RequestBody {
    /**
     * The wrapped body supplies only the content type and length. The bytes written come straight
     * from the file.
     */
    private final RequestBody requestBody;
    private final TMUploadUtil.OnAsyncUpLoadV2Listener progressListener;
    private final File file;

    public ProgressRequestBody(RequestBody requestBody, TMUploadUtil.OnAsyncUpLoadV2Listener progressListener, File file) {
        this.requestBody = requestBody;
        this.progressListener = progressListener;
        this.file = file;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }


    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    /**
     * Copies the file in 2048-byte chunks and reports after each one. An empty file produces no
     * progress callback, and exceptions during the copy are logged and passed on, so a partial
     * body fails the upload.
     */
    @Override
    public void writeTo(@NonNull BufferedSink sink) throws IOException {

        //打开待上传的文件
        RandomAccessFile accessFile = new RandomAccessFile(file, "r");

        //文件长度
        long length = accessFile.length();
        //每次读取的大小，2KB
        byte[] bytes = new byte[2048];
        //已读的字节
        long emitted = 0;
        try {
            //这里的写入不能用sink。writeAll() 方法，否则无法实现长传进度反馈
            //一次性读不完文件数据，需要循环读取
            int value = 0;
            //定义一个循环，只要读到的字节数不为-1，就一直读
            while ((value = accessFile.read(bytes)) != -1) {
                sink.write(bytes, 0, value);
                emitted += value;

                if (progressListener != null) {
                    // For a 5000-byte file, this reports 2048, 4096 and 5000, and done is true
                    // only on the last call.
                    progressListener.onProgress(emitted, length, emitted == length);
                }
            }
        } catch (Exception e) {
            Log.e("TAG", "上传中断");
            throw e;
        } finally {
            accessFile.getFilePointer();
            // The file is closed on every path, including after an exception.
            accessFile.close();
            Log.e("TAG", "流关闭");
        }


    }

}
