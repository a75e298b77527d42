/*
 * A StandardGSYVideoPlayer with one extra mode for list rows, in which the title text view is
 * hidden.
 */
package com.pelbelio.news.mobile.live_xm.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 直播模块的播放器
 */
public class FcPlayer extends StandardGSYVideoPlayer {
    public FcPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 列表中播放：不显示标题 */
    public void enableListMode() {
        getTitleTextView().setVisibility(View.GONE);
    }
}
