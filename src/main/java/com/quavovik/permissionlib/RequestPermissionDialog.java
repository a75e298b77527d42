/*
 * Dialog asking the user to go to settings and grant a permission. Each button dismisses the
 * dialog and then reports the choice, onSure or onCancel, through the RequestCallBack supplied at
 * construction.
 */
package com.quavovik.permissionlib;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.pelnelix.ventures.share.R;

/**
 * 提示去设置页开启权限的对话框
 */
public class RequestPermissionDialog extends Dialog {
    private final RequestCallBack callBack;

    public RequestPermissionDialog(@NonNull Context context, RequestCallBack callBack) {
        // Uses the TMShareDialog style from the share module's resources.
        super(context, R.style.TMShareDialog);
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_request_permission);
        // Dismissing before the callback means the dialog is already closed when the callback
        // runs.
        findViewById(R.id.tv_permission_sure).setOnClickListener(v -> {
            dismiss();
            callBack.onSure();
        });
        findViewById(R.id.tv_permission_cancel).setOnClickListener(v -> {
            dismiss();
            callBack.onCancel();
        });
    }

    public interface RequestCallBack {
        void onSure();

        void onCancel();
    }
}
