/*
 * Uploads a local file to whichever storage backend the server selects, and reports progress, the
 * final URL or a failure through one OnListener. upload stores the context and model manager in
 * fields, then requests a V2 upload config with the file name in a JSON body. The V2 reply, bound
 * to TMUploadConfig, selects Aliyun OSS ("oss"), Ctyun through an S3 client ("osstyy"), or a
 * server upload for any other type, and each cloud upload is started on a new thread. If the V2
 * config request errors or returns a non-200 code, the legacy getUploadConfig runs instead. It
 * reads the same choice from an untyped map and repeats the three branches.
 */
package com.pelnelix.ventures.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.amazonaws.services.s3.AmazonS3;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;
import com.pelnelix.ventures.api.TMResponse;
import com.pelnelix.ventures.api.callback.RxResultCallback;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.bean.TMUploadConfig;

import java.io.File;

public class TMUploadUnify {
    /**
     * Shared by both config paths and every nested callback, for logging responses and for the
     * JSON round trips of response data.
     */
    final Gson gson = new Gson();

    /**
     * tmModelManager and mContext are assigned only in upload, so both config methods rely on
     * upload having run first; before that, these fields are null.
     */
    TMModelManager tmModelManager;
    Context mContext;
    OSSClient oss;

    /**
     * Each call overwrites the stored context and manager before starting the V2 request. On a
     * shared instance, any upload thread that has not yet started reads the context from the most
     * recent call.
     */
    public void upload(Context context, final String filePath, final String fileName, final OnListener onListener) {
        mContext = context;
        tmModelManager = TMModelManager.getInstance(context);
        getUploadConfigV2(filePath, fileName, onListener);
    }


    /**
     * 获取配置
     */
    final void getUploadConfig(final String filePath, final String fileName, final OnListener onListener) {
        // The legacy request carries a value from TMUploadUtil.getRandom and no file name, unlike
        // the V2 request body.
        tmModelManager.getUploadConfig(TMUploadUtil.getRandom(), new RxResultCallback<TMResponse>() {
            @Override
            public void onNext(Object tag, int code, String msg, TMResponse tmResponse) {
                // A non-200 code ends the legacy path with the server's own message; there is no
                // further fallback from here.
                if (tmResponse.getCode() != 200) {
                    onListener.onFailure(new Exception(tmResponse.getMsg()));
                    return;
                }
                Log.i("XXX", "onNext: " + gson.toJson(tmResponse));
                // Gson turns an untyped JSON object into a LinkedTreeMap, so each config value
                // below is read by key and converted to text with toString().
                final LinkedTreeMap<String, Object> uploadInfo = (LinkedTreeMap<String, Object>) tmResponse.getData();

                // Without an "upload_type" key, the upload fails with the same config-failure
                // message used by onError and onCancel.
                if (uploadInfo.containsKey("upload_type")) {
                    if (uploadInfo.get("upload_type").toString().equals("oss")) {
                        // Runs the Aliyun helper on its own thread; its progress, success and
                        // failure callbacks forward straight to the caller's listener.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                new TMUploadUtil().uploadImage(mContext, oss, fileName, filePath, uploadInfo, new TMUploadUtil.OnAsyncUpLoadListener() {
                                    @Override
                                    public void onProgress(PutObjectRequest request, Long currentSize, Long totalSize) {
                                        Log.i("XXX", currentSize.toString() + "totalSize:" + totalSize.toString());
                                        onListener.onProgress(currentSize, totalSize);
                                    }

                                    @Override
                                    public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult result, Object objectKey, OSSClient client) {
                                        Log.i("XXX", gson.toJson(result) + "directory:" + objectKey.toString());
                                        // The presigned public URL for the "bucket" value and the
                                        // file name is the default. A non-empty "cdn" value
                                        // replaces it with cdn + "/" + fileName, so cdn "c" and
                                        // file "a.png" give "c/a.png".
                                        String url = client.presignPublicObjectURL(uploadInfo.get("bucket").toString(), fileName);
                                        Log.i("XXX name1", url);
                                        if (uploadInfo.get("cdn") != null && !TextUtils.isEmpty(uploadInfo.get("cdn").toString())) {
                                            url = uploadInfo.get("cdn").toString() + "/" + fileName;
                                        }
                                        Log.i("XXX name2", url);
                                        onListener.onSuccess(url);
                                    }

                                    @Override
                                    public void onFailure(PutObjectRequest putObjectRequest, Object objectKey, ServiceException e) {
                                        onListener.onFailure(e);
                                        Log.i("XXX name", "阿里云上传失败" + e.getMessage());
                                    }
                                });
                            }
                        }).start();
                    } else if (uploadInfo.get("upload_type").toString().equals("osstyy")) {
                        // Same pattern for Ctyun, except that the helper hands back an AmazonS3
                        // client and the config keys carry the ecloud_ prefix.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                new TMUploadUtilCtyun().uploadImage(mContext, fileName, filePath, uploadInfo, new TMUploadUtilCtyun.OnAsyncUpLoadListener() {
                                    @Override
                                    public void onProgress(com.amazonaws.services.s3.model.PutObjectRequest request, Long currentSize, Long totalSize) {
                                        Log.i("XXX", currentSize.toString() + "totalSize:" + totalSize.toString());
                                        onListener.onProgress(currentSize, totalSize);
                                    }

                                    @Override
                                    public void onSuccess(com.amazonaws.services.s3.model.PutObjectRequest putObjectRequest, AmazonS3 client) {
                                        // The S3 client's URL for ecloud_Bucket and the file name
                                        // is the default, and a non-empty ecloud_Cdn overrides it
                                        // just as "cdn" does for OSS.
                                        String url = client.getUrl(uploadInfo.get("ecloud_Bucket").toString(), fileName).toString();
                                        Log.i("XXX name1", url);
                                        if (uploadInfo.get("ecloud_Cdn") != null && !TextUtils.isEmpty(uploadInfo.get("ecloud_Cdn").toString())) {
                                            url = uploadInfo.get("ecloud_Cdn").toString() + "/" + fileName;
                                        }
                                        onListener.onSuccess(url);
                                        Log.i("XXX name2", url);
                                    }

                                    @Override
                                    public void onFailure(Exception e) {
                                        Log.i("XXX name", "天翼云上传失败" + e.getMessage());
                                        onListener.onFailure(e);
                                    }
                                });
                            }
                        }).start();

                    } else {
                        // Any other upload_type, including an unrecognised one, sends the file to
                        // the server with the "local" type instead of failing.
                        tmModelManager.fileUpload("local", new File(filePath), fileName, new RxResultCallback<TMResponse>() {
                            @Override
                            public void onNext(Object tag, int code, String msg, TMResponse fileUploadModel) {
                                Log.i(TAG, "xxx:fileUpload " + gson.toJson(fileUploadModel));
                                // A non-200 code reports a fixed local-failure message rather than
                                // the server's msg.
                                if (fileUploadModel.getCode() != 200) {
                                    onListener.onFailure(new Exception("本地上传失败"));
                                    return;
                                }

                                // The response data is serialized and parsed again to turn an
                                // untyped object into a JsonObject. If "url" is missing or empty,
                                // the upload is reported as failed.
                                JsonObject jsonObject = gson.fromJson(gson.toJson(fileUploadModel.getData()), JsonObject.class);
                                if (jsonObject != null && jsonObject.has("url") && !TextUtils.isEmpty(jsonObject.get("url").getAsString())) {
                                    String imgUrl = jsonObject.get("url").getAsString();
                                    onListener.onSuccess(imgUrl);
                                } else {
                                    onListener.onFailure(new Exception("本地上传失败"));
                                }

                            }

                            @Override
                            public void onError(Object tag, Throwable e) {
                                Log.i(TAG, "xxx:onError ");
                                // Errors and cancellations of the server upload both become the
                                // same local-failure exception, so the listener cannot tell them
                                // apart.
                                onListener.onFailure(new Exception("本地上传失败"));
                            }

                            @Override
                            public void onCancel(Object tag, Throwable e) {
                                Log.i(TAG, "xxx:onCancel ");
                                onListener.onFailure(new Exception("本地上传失败"));
                            }
                        });
                    }
                } else {
                    onListener.onFailure(new Exception("获取上传配置失败"));
                }
            }

            @Override
            public void onError(Object tag, Throwable e) {
                // A failed legacy config request ends the upload; unlike the V2 request, it has no
                // other path to fall back to.
                e.printStackTrace();
                onListener.onFailure(new Exception("获取上传配置失败"));
            }

            @Override
            public void onCancel(Object tag, Throwable e) {
                onListener.onFailure(new Exception("获取上传配置失败"));
            }
        });
    }


    /**
     * 获取配置
     */

    private void getUploadConfigV2(final String filePath, final String fileName, OnListener listener) {

        // The body holds only file_name, so fileName "a.png" sends {"file_name":"a.png"}.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("file_name", fileName);
        tmModelManager.getUploadConfigV2(jsonObject.toString(), new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                JsonObject jsonObject = gson.fromJson(response, JsonObject.class);
                int code = jsonObject.get("code").getAsInt();
                String msg = jsonObject.get("msg").getAsString();
                JsonObject data = jsonObject.get("data").getAsJsonObject();
                if (code != 200) {
                    // A non-200 code is routed into this callback's own onError, which falls back
                    // to the legacy config request rather than failing at once.
                    onError(tag, new Exception(msg));
                    return;
                }
                Log.i("XXX", "onNext: " + jsonObject);
                // Unlike the legacy path, the data is bound to TMUploadConfig, so the branches
                // below use typed getters instead of map keys.
                TMUploadConfig uploadInfo = gson.fromJson(data, TMUploadConfig.class);
                String upload_type = uploadInfo.getUpload_type();
                // An empty or null upload_type fails here, and the legacy request is not tried in
                // this case.
                if (TextUtils.isEmpty(upload_type)) {
                    listener.onFailure(new Exception("获取上传配置失败"));
                    return;
                }
                if (upload_type.equals("oss")) {
                    new Thread(() -> {
                        // uploadImageV2 reports the final URL itself, so unlike the legacy OSS
                        // branch, no presigning or CDN rewrite happens in this class.
                        new TMUploadUtil().uploadImageV2(mContext, oss, fileName, filePath, uploadInfo, new TMUploadUtil.OnAsyncUpLoadV2Listener() {

                            @Override
                            public void onProgress(Long currentSize, Long totalSize, boolean isFinished) {
                                Log.i("XXX", currentSize.toString() + "totalSize:" + totalSize.toString());
                                listener.onProgress(currentSize, totalSize);
                            }

                            @Override
                            public void onSuccess(String uploadUrl) {
                                Log.i("XXX", "uploadUrl：" + uploadUrl);
                                listener.onSuccess(uploadUrl);
                            }

                            @Override
                            public void onFailure(Exception e) {
                                // Cloud failures pass the helper's exception through unchanged, so
                                // its message reaches the listener, while server-upload failures
                                // use a fixed text.
                                listener.onFailure(e);
                                Log.i("XXX name", "阿里云上传失败" + e.getMessage());
                            }
                        });
                    }).start();
                } else if (upload_type.equals("osstyy")) {//天翼云
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            new TMUploadUtilCtyun().uploadImageV2(mContext, fileName, filePath, uploadInfo, new TMUploadUtilCtyun.OnAsyncUpLoadListener() {
                                @Override
                                public void onProgress(com.amazonaws.services.s3.model.PutObjectRequest request, Long currentSize, Long totalSize) {
                                    Log.i("XXX", currentSize.toString() + "totalSize:" + totalSize.toString());
                                    listener.onProgress(currentSize, totalSize);
                                }

                                @Override
                                public void onSuccess(com.amazonaws.services.s3.model.PutObjectRequest putObjectRequest, AmazonS3 client) {
                                    // Bucket and CDN come from the typed config. The URL rule
                                    // matches the legacy Ctyun branch: a non-empty CDN replaces
                                    // the client URL with cdn + "/" + fileName.
                                    String bucket = uploadInfo.getEcloud_Bucket();
                                    String cdn = uploadInfo.getEcloud_Cdn();
                                    String url = client.getUrl(bucket, fileName).toString();
                                    Log.i("XXX name1", url);
                                    if (!TextUtils.isEmpty(cdn)) {
                                        url = cdn + "/" + fileName;
                                    }
                                    listener.onSuccess(url);
                                    Log.i("XXX name2", url);
                                }

                                @Override
                                public void onFailure(Exception e) {
                                    Log.i("XXX name", "天翼云上传失败" + e.getMessage());
                                    listener.onFailure(e);
                                }
                            });
                        }
                    }).start();

                } else {//本地上传

                    // Server upload for every other type. A non-200 code, an error and a
                    // cancellation all end with the same fixed local-failure message.
                    tmModelManager.fileUpload("local", new File(filePath), fileName, new RxResultCallback<TMResponse>() {
                        @Override
                        public void onNext(Object tag, int code, String msg, TMResponse fileUploadModel) {
                            Log.i(TAG, "xxx:fileUpload " + gson.toJson(fileUploadModel));
                            if (fileUploadModel.getCode() != 200) {
                                listener.onFailure(new Exception("本地上传失败"));
                            } else {
                                // Same round trip as the legacy path. A 200 response without a
                                // usable "url" is reported as a failure.
                                JsonObject jsonObject = gson.fromJson(gson.toJson(fileUploadModel.getData()), JsonObject.class);
                                if (jsonObject != null && jsonObject.has("url") && !TextUtils.isEmpty(jsonObject.get("url").getAsString())) {
                                    String imgUrl = jsonObject.get("url").getAsString();
                                    listener.onSuccess(imgUrl);
                                } else {
                                    listener.onFailure(new Exception("本地上传失败"));
                                }
                            }

                        }

                        @Override
                        public void onError(Object tag, Throwable e) {
                            Log.i(TAG, "xxx:onError ");
                            listener.onFailure(new Exception("本地上传失败"));
                        }

                        @Override
                        public void onCancel(Object tag, Throwable e) {
                            Log.i(TAG, "xxx:onCancel ");
                            listener.onFailure(new Exception("本地上传失败"));
                        }
                    });
                }
            }

            @Override
            public void onError(Object tag, Throwable e) {
                e.printStackTrace();
                // This is the fallback. Any error on the V2 config request, including a non-200
                // code forwarded from onNext, restarts the flow through getUploadConfig with the
                // same file, name and listener.
                getUploadConfig(filePath, fileName, listener);
            }

            @Override
            public void onCancel(Object tag, Throwable e) {
                // Cancellation does not fall back; it fails with the config-failure message.
                listener.onFailure(new Exception("获取上传配置失败"));
            }
        });
    }

    /**
     * Receives the outcome of upload. onProgress forwards the helpers' byte counts and onSuccess
     * delivers the final URL. onFailure's exception carries the server's msg, a fixed config or
     * local-upload message, or the cloud helper's own error.
     */
    public interface OnListener {
        void onFailure(Exception e);

        void onProgress(Long currentSize, Long totalSize);

        void onSuccess(String uploadUrl);
    }
}
