/*
 * Base activity that applies theme colours in onStart, and again on onThemeChanged, through the
 * overridable initTheme. It also offers a file-upload bridge: a caller registers an Upload with
 * setmUpload, and onActivityResult takes the paths chosen through Matisse. It uploads them one at
 * a time with TMUploadUnify and reports the collected URLs as a JSON object, a cancel, or the
 * first error.
 */
package com.pelnelix.ventures.base;

import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.model.TMUploadUnify;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.internal.utils.MediaStoreCompat;

import java.io.File;
import java.util.List;

/**
 * app的Activity基类：onStart时应用主题，主题切换时重新应用
 */
public class TMActivity extends AppCompatActivity {
    protected final String TAG = getClass().getSimpleName();

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so the colours are applied again each time the activity becomes
        // visible.
        initTheme();
    }

    /**
     * 设置主题相关的颜色，子类覆盖
     */
    protected void initTheme() {
    }

    public void onThemeChanged() {
        initTheme();
    }

    /**
     * 点击事件，实现View.OnClickListener的子类覆盖
     */
    public void onClick(View v) {
    }

    /**
     * 网页选择文件上传的结果：onSuccess的内容为{"urls":[...]}
     */
    public interface Upload {
        void onError(String errorInfo);

        void onSuccess(String response);

        void onCancel();
    }

    private Upload mUpload;
    private MediaStoreCompat mediaStoreCompat;

    public void setmUpload(Upload upload) {
        mUpload = upload;
    }

    public void setMediaStoreCompat(MediaStoreCompat mediaStoreCompat) {
        this.mediaStoreCompat = mediaStoreCompat;
    }

    /** 选择的文件逐个上传，全部完成后交给mUpload */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The listener is taken and cleared before any work, so it fires at most once; any
        // activity result that arrives while it is set is treated as the upload result, whatever
        // its requestCode.
        final Upload upload = mUpload;
        if (upload == null) {
            return;
        }
        mUpload = null;
        List<String> paths = Matisse.obtainPathResult(data);
        // A result other than RESULT_OK, or an empty selection, reports onCancel.
        if (resultCode != RESULT_OK || paths.isEmpty()) {
            upload.onCancel();
            return;
        }
        // Starts the chain at index 0 with an empty array that collects the URLs in selection
        // order.
        uploadNext(paths, 0, new JsonArray(), upload);
    }

    private void uploadNext(List<String> paths, int index, JsonArray urls, Upload upload) {
        // The end case: e.g. with two paths, the call for index 2 reports {"urls":[first,second]};
        // an empty list never gets here, because it was already handled as a cancel.
        if (index == paths.size()) {
            JsonObject response = new JsonObject();
            response.add("urls", urls);
            // Results are posted with runOnUiThread, so the Upload methods always run on the main
            // thread.
            runOnUiThread(() -> upload.onSuccess(response.toString()));
            return;
        }
        File file = new File(paths.get(index));
        new TMUploadUnify().upload(this, file.getAbsolutePath(), file.getName(), new TMUploadUnify.OnListener() {
            @Override
            public void onProgress(Long currentSize, Long totalSize) {
            }

            @Override
            public void onSuccess(String url) {
                urls.add(url);
                // The next upload starts only after this one succeeds, which keeps the uploads
                // sequential and the URL order equal to the path order.
                uploadNext(paths, index + 1, urls, upload);
            }

            @Override
            public void onFailure(Exception e) {
                // The first failure ends the chain and URLs already uploaded are not reported;
                // String.valueOf turns a null message into "null".
                runOnUiThread(() -> upload.onError(String.valueOf(e.getMessage())));
            }
        });
    }
}
