package com.pelnelix.ventures.config;

/**
 * app常量
 */
public class TMConstant {
    /**
     * 后台停留超过该时间（毫秒）回到前台时重新启动，0及以下不重启
     */
    public static long APP_REFRESH_TIME = 0;
}
