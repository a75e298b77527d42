/*
 * Implemented by GraphicLiveFragment, which edits or deletes the item and then reloads its list.
 */
package com.pelbelio.news.mobile.live_xm;

import com.pelbelio.news.mobile.live_xm.pojo.GraphicInfo;

/**
 * 图文直播条目的编辑、删除
 */
public interface GraphicCallBack {
    void onChildListener(GraphicInfo item);

    void onChildDeleteListener(GraphicInfo item);
}
