/*
 * One pager tab as parsed from the detail reply.
 */
package com.pelbelio.news.mobile.live_xm.pojo;

import android.os.Bundle;

/**
 * 直播间的一个标签页：标题、页面类名及其参数
 */
public class RoomTab {
    public String title;
    public String fragmentName;
    /**
     * Transient, so Gson neither reads nor writes it; VideoNewPlayActivity fills it after parsing.
     */
    public transient Bundle argument;
}
