package com.quavovik.permissionlib;

import java.util.List;

/**
 * 权限请求回调
 */
public interface OnRequestPermissionListener {
    /**
     * 已授予的权限
     */
    void onGranted(List<String> permissions);

    /**
     * 被拒绝的权限
     */
    void onDenied(List<String> permissions);

    /**
     * 48小时内被拒绝过、本次不再请求的权限
     */
    void onRequested(List<String> permissions);
}
