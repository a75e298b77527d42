// Stand-in for ShareSDK's WechatMoments platform (ShareSDK is served by no registry; a plain stand-in, see Platform).
package cn.sharesdk.framework;

public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";

    @Override
    public String getName() {
        return NAME;
    }
}
