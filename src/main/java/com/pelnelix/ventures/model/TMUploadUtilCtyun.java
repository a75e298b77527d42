/*
 * Uploads one file over the S3 protocol, blocking the calling thread. The two entry points differ
 * only in where the endpoint, keys and bucket come from (a loose map or TMUploadConfig). Both call
 * upload, which builds a client, sends one PutObject with the file name as key, and reports
 * progress, success or failure to the listener.
 */
package com.pelnelix.ventures.model;

import android.content.Context;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.event.ProgressEvent;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.google.gson.internal.LinkedTreeMap;
import com.pelnelix.ventures.bean.TMUploadConfig;

import java.io.File;

/**
 * 天翼云上传（S3协议）：ecloud_Endpoint、ecloud_AccessKey、ecloud_SecretKey、ecloud_Bucket，对象名为fileName
 */
public class TMUploadUtilCtyun {

    public void uploadImage(Context context, String fileName, String filePath,
                            LinkedTreeMap<String, Object> uploadInfo, OnAsyncUpLoadListener listener) {
        // String.valueOf makes a missing map key the text "null" instead of failing here.
        upload(String.valueOf(uploadInfo.get("ecloud_Endpoint")), String.valueOf(uploadInfo.get("ecloud_AccessKey")),
                String.valueOf(uploadInfo.get("ecloud_SecretKey")), String.valueOf(uploadInfo.get("ecloud_Bucket")),
                fileName, filePath, listener);
    }

    public void uploadImageV2(Context context, String fileName, String filePath, TMUploadConfig config,
                              OnAsyncUpLoadListener listener) {
        upload(config.getEcloud_Endpoint(), config.getEcloud_AccessKey(), config.getEcloud_SecretKey(),
                config.getEcloud_Bucket(), fileName, filePath, listener);
    }

    private void upload(String endpoint, String accessKey, String secretKey, String bucket, String fileName,
                        String filePath, OnAsyncUpLoadListener listener) {
        try {
            AmazonS3Client client = new AmazonS3Client(new BasicAWSCredentials(accessKey, secretKey));
            client.setEndpoint(endpoint);
            // Path-style access puts the bucket in the URL path rather than in the host name, so
            // the endpoint is used as given.
            client.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build());
            File file = new File(filePath);
            PutObjectRequest request = new PutObjectRequest(bucket, fileName, file);
            // length() is 0 for a missing file, so progress totals would then read 0.
            long total = file.length();
            // Events carry byte deltas, so they are summed here; the array lets the lambda update
            // the sum.
            long[] sent = {0};
            request.setGeneralProgressListener((ProgressEvent event) -> {
                // Events without bytes are skipped: chunks of 8192 and 8192 on a 20000-byte file
                // report 8192/20000, then 16384/20000.
                if (event.getBytesTransferred() > 0) {
                    sent[0] += event.getBytesTransferred();
                    listener.onProgress(request, sent[0], total);
                }
            });
            client.putObject(request);
            // Reached only after putObject returns; any exception from client setup or the upload
            // goes to onFailure instead.
            listener.onSuccess(request, client);
        } catch (Exception e) {
            listener.onFailure(e);
        }
    }

    public interface OnAsyncUpLoadListener {
        void onProgress(PutObjectRequest request, Long currentSize, Long totalSize);

        void onSuccess(PutObjectRequest putObjectRequest, AmazonS3 client);

        void onFailure(Exception e);
    }
}
