// Stand-in for Baidu Mobstat (not served): statistics are only switched on, nothing is sent.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {
    static boolean authorized;
    static boolean autoTrace;

    public static void setAuthorizedState(Context context, boolean state) {
        authorized = state;
    }

    public static void autoTrace(Context context) {
        autoTrace = authorized;
    }
}
