/*
 * UploadUtils fills these from TMUploadUnify: progress as an integer percent, failure as the
 * exception message, which may be null.
 */
package com.pelnelix.ventures.devkit.common;

/** Told how an upload of UploadUtils goes: its progress in percent, its url, or its failure. */
public interface UploadListener {
    void uploadComplete(String url);

    void updateProgress(int progress);

    void uploadFail(String info);
}
