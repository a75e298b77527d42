// Stand-in for ShareSDK's ErrorPlatform (ShareSDK is served by no registry): a share type that names no platform.
package cn.sharesdk.framework;

import java.util.HashMap;

public class ErrorPlatform extends Platform {
    public static final String NAME = "ErrorPlatform";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void share(HashMap<String, Object> params) {
        if (listener != null) {
            listener.onError(this, ACTION_SHARE, new IllegalArgumentException("no such platform"));
        }
    }
}
