// Stand-in for ShareSDK's QZone platform (ShareSDK is served by no registry; a plain stand-in, see Platform).
package cn.sharesdk.framework;

public class QZone extends Platform {
    public static final String NAME = "QZone";

    @Override
    public String getName() {
        return NAME;
    }
}
