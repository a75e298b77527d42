/*
 * Callback contract for the share flow; type is the platform code, 11 to 15.
 */
package com.pelnelix.ventures.share.login;

import java.util.HashMap;

/**
 * 第三方登录与分享的结果回调
 */
public class LoginUtil {

    public interface LoginListener {
        void onComplete(int type, HashMap<String, Object> result);

        void onError(int type, String message);

        void onCancel(int type);
    }
}
