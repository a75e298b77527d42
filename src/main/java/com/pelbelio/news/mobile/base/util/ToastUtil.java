/*
 * Thin pass-through so that module code shows toasts through TMToast.
 */
package com.pelbelio.news.mobile.base.util;

import com.pelnelix.ventures.widget.toast.TMToast;

public class ToastUtil {
    public static void showToast(String text) {
        TMToast.show(text);
    }
}
