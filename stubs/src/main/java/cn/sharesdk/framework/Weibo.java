// Stand-in for ShareSDK's Weibo platform (ShareSDK is served by no registry; a plain stand-in, see Platform).
package cn.sharesdk.framework;

public class Weibo extends Platform {
    public static final String NAME = "SinaWeibo";

    @Override
    public String getName() {
        return NAME;
    }
}
