// Stand-in for GSYVideoPlayer's option builder (not served): keeps the options and sets them on
// the player stand-in in build().
package com.shuyu.gsyvideoplayer.builder;

import android.view.View;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoOptionBuilder {
    private View thumbImageView;
    private boolean cacheWithPlay;
    private String playTag = "";
    private String url;
    private int playPosition = -1;

    public GSYVideoOptionBuilder setThumbImageView(View view) {
        thumbImageView = view;
        return this;
    }

    public GSYVideoOptionBuilder setIsTouchWiget(boolean touch) {
        // Ignored here, as are setIsTouchWigetFull and setShowFullAnimation; GSYVideoPlayer uses
        // them for gesture seeking, volume and brightness, and for the full-screen animation.
        return this;
    }

    public GSYVideoOptionBuilder setIsTouchWigetFull(boolean touch) {
        return this;
    }

    public GSYVideoOptionBuilder setCacheWithPlay(boolean cache) {
        cacheWithPlay = cache;
        return this;
    }

    public GSYVideoOptionBuilder setPlayTag(String tag) {
        playTag = tag;
        return this;
    }

    public GSYVideoOptionBuilder setShowFullAnimation(boolean show) {
        return this;
    }

    public GSYVideoOptionBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public GSYVideoOptionBuilder setPlayPosition(int position) {
        playPosition = position;
        return this;
    }

    public void build(StandardGSYVideoPlayer player) {
        if (thumbImageView != null) {
            player.setThumbImageView(thumbImageView);
        }
        player.setPlayTag(playTag);
        player.setPlayPosition(playPosition);
        player.setUp(url, cacheWithPlay, "");
    }
}
