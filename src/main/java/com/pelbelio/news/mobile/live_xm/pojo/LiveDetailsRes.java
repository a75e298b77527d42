/*
 * Gson model of the detail reply: the inherited Live fields plus public status, timing, link and
 * tab fields.
 */
package com.pelbelio.news.mobile.live_xm.pojo;

import com.pelbelio.news.mobile.base.entity.Live;

import java.util.List;

/**
 * 直播详情：状态(0 待直播, 1 直播中, 2 回放)、倒计时(秒)、预约、H5直播、VR预览及直播间的标签页
 */
public class LiveDetailsRes extends Live {
    public int liveStatus;
    public int is_count_down;
    public long countdown;
    public int openSubscribe;
    public int is_panorama;
    public String startTime;
    public String shareUrl;
    public String h5LiveUrl;
    public String previewUrl;
    /**
     * Read by VideoNewPlayActivity to build the pager, one page per entry.
     */
    public List<RoomTab> tabs;
}
