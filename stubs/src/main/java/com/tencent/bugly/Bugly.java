// Stand-in for Bugly (its AAR is served, but Bugly.init reports to Bugly's own servers, which
// can't be reached here): keeps the context, sends nothing.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    public static Context applicationContext;

    /**
     * appId and isDebug are ignored here; Bugly uses them to register the app for crash reporting.
     */
    public static void init(Context context, String appId, boolean isDebug) {
        applicationContext = context.getApplicationContext();
    }
}
