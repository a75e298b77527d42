/*
 * Adapts TMUploadUnify's callbacks to UploadListener, turning byte counts into a percent.
 */
package com.pelnelix.ventures.devkit.utils;

import android.content.Context;

import com.pelnelix.ventures.devkit.common.UploadListener;
import com.pelnelix.ventures.model.TMUploadUnify;

/** Uploads a local file to the app's storage (the server's upload config chooses it). */
public class UploadUtils {
    private final Context context;

    public UploadUtils(Context context) {
        this.context = context;
    }

    public void uploadFiles(String fileName, String filePath, final UploadListener listener) {
        // TMUploadUnify takes the path before the name, the reverse of this method's parameters.
        new TMUploadUnify().upload(context, filePath, fileName, new TMUploadUnify.OnListener() {
            @Override
            public void onProgress(Long currentSize, Long totalSize) {
                // Multiplies in long before dividing, and skips a zero total to avoid dividing by
                // zero; 512 of 2048 bytes gives 25.
                if (totalSize > 0) listener.updateProgress((int) (currentSize * 100 / totalSize));
            }

            @Override
            public void onSuccess(String url) {
                listener.uploadComplete(url);
            }

            @Override
            public void onFailure(Exception e) {
                listener.uploadFail(e.getMessage());
            }
        });
    }
}
