// Stand-in for ShareSDK's QQ platform (ShareSDK is served by no registry; a plain stand-in, see Platform).
package cn.sharesdk.framework;

public class QQ extends Platform {
    public static final String NAME = "QQ";

    @Override
    public String getName() {
        return NAME;
    }
}
