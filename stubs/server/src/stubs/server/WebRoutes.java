// Part of the app server's stand-in (see StubServer): the web pages that the app's web screens load.
package stubs.server;

public final class WebRoutes {

    private WebRoutes() {
    }

    private static String page(String title, String script) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><script>" + script + "</script></body></html>";
    }

    static void register(StubServer s) {
        s.route("/newtime/index.html", r -> page("新时代", "window.AnalyticsWebInterface&&AnalyticsWebInterface.stopLoading();"));
        s.route("/newtime/baoliao.html", r -> page("爆料", ""));
        s.route("/newtime/hrzw.html", r -> page("融政务", ""));
        s.route("/pengpai/index.html", r -> page("首页",
                "function getTMUserCallback(u){document.body.append(u)}"
                        + "window.TMJSBridge&&TMJSBridge.postMessage(JSON.stringify({fcName:'getTMUser',data:{}}));"));
        s.route("/cordova/index.html", r -> page("页面",
                "document.addEventListener('deviceready',function(){cordova.exec(function(u){document.body.append(u)},null,"
                        + "'TMControllerUpload','getUser',[])});"));
    }
}
