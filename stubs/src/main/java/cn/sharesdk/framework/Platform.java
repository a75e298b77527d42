// Stand-in for ShareSDK's Platform (ShareSDK is served by no registry; a plain stand-in, not rebuilt):
// share() hands the content to the platform and reports the result to the PlatformActionListener;
// showUser() (third-party sign-in) answers cancel.
package cn.sharesdk.framework;

import java.io.File;
import java.util.HashMap;

public abstract class Platform {
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;
    protected PlatformActionListener listener;

    public abstract String getName();

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Params "url", "title", "text", "imageUrl", "imagePath". The share completes, with the params as
     * its result, when there is something to show: a url, a text or an image file that exists.
     */
    public void share(HashMap<String, Object> params) {
        // Nothing is sent anywhere: the listener just hears success or error at once, and without
        // one the call does nothing. ShareSDK sends the share to the platform whether or not a
        // listener is set.
        if (listener == null) {
            return;
        }
        Object imagePath = params.get("imagePath");
        boolean hasContent = imagePath != null ? new File(imagePath.toString()).isFile()
                : !isEmpty(params.get("url")) || !isEmpty(params.get("text"));
        if (hasContent) {
            listener.onComplete(this, ACTION_SHARE, params);
        } else {
            listener.onError(this, ACTION_SHARE, new IllegalArgumentException(getName() + ": nothing to share"));
        }
    }

    private static boolean isEmpty(Object value) {
        return value == null || value.toString().isEmpty();
    }

    /** Third-party sign-in can't be had here: asking for the user answers cancel. */
    public void showUser(String account) {
        if (listener != null) {
            listener.onCancel(this, ACTION_USER_INFOR);
        }
    }
}
