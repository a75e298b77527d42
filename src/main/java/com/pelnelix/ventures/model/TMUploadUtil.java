/*
 * Uploads one file to object storage in two ways, both blocking the calling thread and reporting
 * through a listener. uploadImage uses the OSS SDK with keys from a map and creates a client only
 * when none is passed in. uploadImageV2 posts a signed form built from TMUploadConfig with OkHttp
 * and builds the file URL itself. Each path has its own listener type.
 */
package com.pelnelix.ventures.model;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.internal.LinkedTreeMap;
import com.pelnelix.ventures.api.ProgressRequestBody;
import com.pelnelix.ventures.bean.TMUploadConfig;

import java.io.File;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 阿里云OSS上传：旧配置用OSS SDK上传，V2配置用服务端签名的表单直传
 */
public class TMUploadUtil {

    public static String getRandom() {
        // Drops the dashes, leaving 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 旧配置：endpoint、accessKeyId、accessKeySecret、bucket，文件以fileName为对象名
     */
    public void uploadImage(Context context, OSSClient oss, String fileName, String filePath,
                            LinkedTreeMap<String, Object> uploadInfo, OnAsyncUpLoadListener listener) {
        if (oss == null) {
            // String.valueOf turns a missing key into the text "null", so a bad map fails inside
            // the SDK rather than here.
            oss = new OSSClient(context, String.valueOf(uploadInfo.get("endpoint")),
                    new OSSPlainTextAKSKCredentialProvider(String.valueOf(uploadInfo.get("accessKeyId")),
                            String.valueOf(uploadInfo.get("accessKeySecret"))));
        }
        PutObjectRequest request = new PutObjectRequest(String.valueOf(uploadInfo.get("bucket")), fileName, filePath);
        request.setProgressCallback((r, currentSize, totalSize) -> listener.onProgress(r, currentSize, totalSize));
        try {
            // Synchronous network call, so it must run off the main thread.
            PutObjectResult result = oss.putObject(request);
            // The client is handed back so a caller can pass it into the next upload and skip
            // rebuilding it.
            listener.onSuccess(request, result, fileName, oss);
        } catch (ClientException e) {
            // Local or network errors are wrapped as a ServiceException with status -1, so the
            // listener sees a single failure type.
            listener.onFailure(request, fileName, new ServiceException(-1, e.getMessage(), null, null, null, null));
        } catch (ServiceException e) {
            listener.onFailure(request, fileName, e);
        }
    }

    /**
     * V2配置：向host以表单提交（key、policy、OSSAccessKeyId、signature、file），返回文件地址，有cdn时用cdn
     */
    public void uploadImageV2(Context context, OSSClient oss, String fileName, String filePath,
                              TMUploadConfig config, OnAsyncUpLoadV2Listener listener) {
        // A null dir counts as none: dir "img/" with "a.jpg" gives "img/a.jpg", and dir null gives
        // "a.jpg"; context and oss are not read in this path.
        String key = (config.getDir() == null ? "" : config.getDir()) + fileName;
        File file = new File(filePath);
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        // success_action_status 200 asks the form upload to answer 200 instead of an empty 204,
        // and the file part stays last, as the form upload expects.
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("key", key)
                .addFormDataPart("policy", config.getPolicy())
                .addFormDataPart("OSSAccessKeyId", config.getAccessid())
                .addFormDataPart("signature", config.getSignature())
                .addFormDataPart("success_action_status", "200")
                .addFormDataPart("file", fileName, new ProgressRequestBody(fileBody, listener, file))
                .build();
        // Blocking call on a new OkHttpClient; try-with-resources closes the response on every
        // path.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(config.getHost()).post(body).build()).execute()) {
            if (!response.isSuccessful()) {
                // Any non-2xx status fails, with the code in the message.
                listener.onFailure(new Exception("upload failed: " + response.code()));
                return;
            }
            String base = TextUtils.isEmpty(config.getCdn()) ? config.getHost() : config.getCdn();
            // With cdn C, the key "img/a.jpg" yields C + "/img/a.jpg"; without a cdn, the host is
            // used.
            listener.onSuccess(base + "/" + key);
        } catch (Exception e) {
            listener.onFailure(e);
        }
    }

    public interface OnAsyncUpLoadListener {
        void onProgress(PutObjectRequest request, Long currentSize, Long totalSize);

        void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult result, Object objectKey, OSSClient client);

        void onFailure(PutObjectRequest putObjectRequest, Object objectKey, ServiceException e);
    }

    public interface OnAsyncUpLoadV2Listener {
        void onProgress(Long currentSize, Long totalSize, boolean isFinished);

        void onSuccess(String uploadUrl);

        void onFailure(Exception e);
    }
}
