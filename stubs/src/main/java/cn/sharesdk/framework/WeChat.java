// Stand-in for ShareSDK's WeChat platform (ShareSDK is served by no registry; a plain stand-in, see Platform).
package cn.sharesdk.framework;

public class WeChat extends Platform {
    public static final String NAME = "Wechat";

    @Override
    public String getName() {
        return NAME;
    }
}
