// Stand-in for Bugly's Beta (hot fix through Tinker, served by Bugly's servers, which can't be
// reached here): installing Tinker only records that hot fix is enabled.
package com.tencent.bugly.beta;

public class Beta {
    public static boolean enableHotfix;

    public static void installTinker() {
        enableHotfix = true;
    }
}
