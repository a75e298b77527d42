package com.quavovik.permissionlib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.pelnelix.ventures.tools.TMSharedP;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * 说明：权限管理类
 */
public class TMPermission {
    private static TMPermission INSTANCE;
    /**
     * 1000*60*60*24*2 = 172,800,000 ms, which is 48 hours. The product is computed in int before
     * widening to long, and it stays below Integer.MAX_VALUE (2,147,483,647), so it does not
     * overflow.
     */
    private static final long REQUEST_PERMISSION_INTERVAL_TIME = 1000 * 60 * 60 * 24 * 2;

    private TMPermission() {
    }

    /**
     * Created lazily on the first call. The class holds no per-instance state, so every instance
     * behaves the same.
     */
    public static TMPermission getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new TMPermission();
        }
        return INSTANCE;
    }

    /**
     * 判断是否已经全部授权
     *
     * @param context     上下文
     * @param permissions 权限
     */
    public boolean hasPermission(Context context, @NonNull String... permissions) {
        return AndPermission.hasPermission(context, permissions);
    }

    /**
     * 判断是否已经全部授权
     *
     * @param fragment    fragment
     * @param permissions 权限
     */
    public boolean hasPermission(Fragment fragment, @NonNull String... permissions) {
        // requireNonNull throws NullPointerException when the fragment has no context, for example
        // before it is attached.
        return AndPermission.hasPermission(Objects.requireNonNull(fragment.getContext()), permissions);
    }

    /**
     * 判断权限集合中是否有权限没有被授权，例如，
     * new String[]{WRITE_EXTERNAL_STORAGE, ReadEXTERNAL_STORAGE}
     *
     * @param context     上下文
     * @param permissions 权限
     */
    public boolean isDenied(Context context, @NonNull String... permissions) {
        // True as soon as one of the permissions is missing. False only when all are granted.
        return !AndPermission.hasPermission(context, permissions);
    }

    /**
     * 判断权限是否都已经授予
     *
     * @param context     上下文
     * @param permissions 权限
     */
    public boolean isGranted(Context context, @NonNull String... permissions) {
        return AndPermission.hasPermission(context, permissions);
    }

    /**
     * 直接请求权限
     *
     * @param context     上下文
     * @param permissions 权限
     */
    public void request(Context context, @NonNull String... permissions) {
        request(context, null, false, permissions);
    }

    /**
     * 直接请求权限
     *
     * @param context     上下文
     * @param auto        true重复请求   false按照间隔48小时非重复请求
     * @param permissions 权限
     */
    public void request(Context context, boolean auto, @NonNull String... permissions) {
        request(context, null, auto, permissions);
    }

    /**
     * 带回调的请求权限
     *
     * @param context                  上下文
     * @param onRequestPermissionListener 回调
     * @param permissions              权限
     */
    public void request(Context context, OnRequestPermissionListener onRequestPermissionListener,
                        @NonNull String... permissions) {
        request(context, onRequestPermissionListener, false, permissions);
    }

    /**
     * 直接请求权限
     *
     * @param fragment    fragment
     * @param permissions 权限
     */
    public void request(Fragment fragment, @NonNull String... permissions) {
        request(fragment, null, false, permissions);
    }

    /**
     * 直接请求权限
     *
     * @param fragment    fragment
     * @param auto        true重复请求   false按照间隔48小时非重复请求
     * @param permissions 权限
     */
    public void request(Fragment fragment, boolean auto, @NonNull String... permissions) {
        request(fragment, null, auto, permissions);
    }

    /**
     * 带回调的请求权限
     *
     * @param fragment                 fragment
     * @param onRequestPermissionListener 回调
     * @param permissions              权限
     */
    public void request(Fragment fragment, OnRequestPermissionListener onRequestPermissionListener,
                        @NonNull String... permissions) {
        request(fragment, onRequestPermissionListener, false, permissions);
    }

    /**
     * 带回调的请求权限
     *
     * @param fragment                 fragment
     * @param onRequestPermissionListener 回调
     * @param auto                     true重复请求   false按照间隔48小时非重复请求
     * @param permissions              权限
     */
    public void request(Fragment fragment, OnRequestPermissionListener onRequestPermissionListener,
                        boolean auto, @NonNull String... permissions) {
        // Routes through the Activity overload using the fragment's host activity, so fragment and
        // activity requests share doRequest.
        request(fragment.getActivity(), onRequestPermissionListener, auto, permissions);
    }

    /**
     * 直接请求权限
     *
     * @param activity    Activity
     * @param permissions 权限
     */
    public void request(Activity activity, @NonNull String... permissions) {
        request(activity, null, false, permissions);
    }

    /**
     * 直接请求权限
     *
     * @param activity    Activity
     * @param auto        true重复请求   false按照间隔48小时非重复请求
     * @param permissions 权限
     */
    public void request(Activity activity, boolean auto, @NonNull String... permissions) {
        request(activity, null, auto, permissions);
    }

    /**
     * 带回调的请求权限
     *
     * @param activity                 Activity
     * @param onRequestPermissionListener 回调
     * @param permissions              权限
     */
    public void request(Activity activity, OnRequestPermissionListener onRequestPermissionListener,
                        @NonNull String... permissions) {
        request(activity, onRequestPermissionListener, false, permissions);
    }

    /**
     * 带回调请求权限
     *
     * @param activity                 Activity
     * @param onRequestPermissionListener 回调
     * @param auto                     true重复请求   false按照间隔48小时非重复请求
     * @param permissions              权限
     */
    public void request(Activity activity, OnRequestPermissionListener onRequestPermissionListener,
                        boolean auto, @NonNull String... permissions) {

        doRequest(activity, onRequestPermissionListener, auto, permissions);
    }

    /**
     * 带回调请求权限
     *
     * @param context                  上下文
     * @param onRequestPermissionListener 回调
     * @param auto                     true重复请求   false按照间隔48小时非重复请求
     * @param permissions              权限
     */
    public void request(Context context, OnRequestPermissionListener onRequestPermissionListener,
                        boolean auto, @NonNull String... permissions) {
        doRequest(context, onRequestPermissionListener, auto, permissions);
    }

    /**
     * 真正的请求权限
     *
     * @param context                  上下文
     * @param onRequestPermissionListener 回调
     * @param auto                     true重复请求   false按照间隔48小时非重复请求
     * @param permissions              权限
     */
    private void doRequest(Context context, OnRequestPermissionListener onRequestPermissionListener,
                           boolean auto, @NonNull String... permissions) {
        // If everything is already granted, onGranted gets the full requested list, no dialog is
        // shown and the 48-hour records are not read. The String[] argument selects the varargs
        // hasPermission, not the single-permission overload.
        if (hasPermission(context, permissions)) {
            if (onRequestPermissionListener != null) {
                onRequestPermissionListener.onGranted(Arrays.asList(permissions));
            }
            return;
        }

        if (!auto) {
            ArrayList<String> needRequest = new ArrayList<>();
            ArrayList<String> cancelList = new ArrayList<>();
            for (String permission : permissions) {
                // Each permission name is a key in "tm_sp" holding its last denial time. The
                // default 0 means never denied, so now minus 0 always passes the interval check.
                long cancelTime = TMSharedP.getLong(context, "tm_sp", permission, 0L);
                // Example: denied at time T. A non-auto call at T+47h puts it in cancelList; a
                // call at T+48h or later requests it again.
                if ((System.currentTimeMillis() - cancelTime) >= REQUEST_PERMISSION_INTERVAL_TIME) {
                    needRequest.add(permission);
                } else {
                    cancelList.add(permission);
                }
            }
            // onRequested receives only the permissions skipped for a recent denial. It fires
            // before the system request, so one call can produce onRequested followed by onGranted
            // or onDenied for the rest.
            if (cancelList.size() > 0) {
                if (onRequestPermissionListener != null) {
                    onRequestPermissionListener.onRequested(cancelList);
                }
            }
            // From here permissions holds only the entries that are due, and it may be empty.
            permissions = needRequest.toArray(new String[0]);
        }

        // With auto false and every permission skipped, no request starts and neither onGranted
        // nor onDenied fires. With auto true the request always starts.
        if (permissions.length > 0 || auto) {
            AndPermission.with(context)
                    .permission(permissions)
                    .callback(new PermissionListener() {
                        @Override
                        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                            if (onRequestPermissionListener != null) {
                                onRequestPermissionListener.onGranted(grantPermissions);
                            }
                        }

                        @Override
                        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                            for (String deniedPermission : deniedPermissions) {
                                // Denials are recorded for auto requests too, so a later non-auto
                                // call skips these permissions for 48 hours.
                                TMSharedP.putLong(context, "tm_sp", deniedPermission, System.currentTimeMillis());
                            }
                            if (onRequestPermissionListener != null) {
                                onRequestPermissionListener.onDenied(deniedPermissions);
                            }
                        }
                    }).start();
        }
    }

    /**
     * 打开权限设置页
     *
     * @param context 上下文
     */
    public void openPermissionSetting(Context context) {
        RequestPermissionDialog dialog = new RequestPermissionDialog(context, new RequestPermissionDialog.RequestCallBack() {
            @Override
            public void onSure() {
                Intent intent = new Intent();
                // FLAG_ACTIVITY_NEW_TASK is required when startActivity is called on a
                // non-Activity context, and context here may be any Context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The URI targets this app's own details page by package name.
                intent.setData(Uri.fromParts("package", context.getApplicationContext().getPackageName(), null));
                context.startActivity(intent);
            }

            // Cancelling only closes the dialog; nothing else happens.
            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }


    /**
     * 判断权限是否已经授予
     *
     * @param context    上下文
     * @param permission 权限
     * @return true已授予 false未授予
     */
    public boolean hasPermission(Context context, @NonNull String permission) {
        // A call with exactly one permission resolves here rather than to the varargs overload,
        // because Java prefers fixed-arity methods. Below API 16 this reports granted without
        // checking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return true;
        }

        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 判断权限是否授权失败
     *
     * @param context    上下文
     * @param permission 权限
     * @return true授权失败 false授权没有失败
     */
    public boolean isPermissionDenied(Context context, @NonNull String permission) {
        // Below API 16 this returns true without checking.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
            return true;
        }

        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
    }
}
