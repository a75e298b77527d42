/*
 * Fetches the live detail for the PARAM_LIVE_ID extra. show then fills the title and builds one
 * pager page per RoomTab. Each tab gets a fresh Bundle holding the live's id, title and summary,
 * the keys that GraphicLiveFragment and LiveIntroFragment read.
 */
package com.pelbelio.news.mobile.live_xm;

import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelbelio.news.mobile.live_xm.adapter.LiveRoomTabAdapter;
import com.pelbelio.news.mobile.live_xm.api.Api;
import com.pelbelio.news.mobile.live_xm.pojo.LiveDetailsRes;
import com.pelbelio.news.mobile.live_xm.pojo.RoomTab;
import com.pelnelix.ventures.base.TMActivity;

/**
 * 直播间：标题及直播的标签页(页面类名来自服务端)
 */
public class VideoNewPlayActivity extends TMActivity {
    private TextView title;
    private TabLayout tabs;
    private ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_new_play);
        title = findViewById(R.id.live_title);
        tabs = findViewById(R.id.room_tabs);
        pager = findViewById(R.id.room_pager);
        Api api = Api.get(this);
        // Only onData is given, so a failed request leaves the screen as it was inflated.
        api.call(api.service.detail(getIntent().getStringExtra("PARAM_LIVE_ID")), LiveDetailsRes.class,
                this::show);
    }

    private void show(LiveDetailsRes live) {
        // The reply can arrive after the user has left; a finishing activity or an empty data
        // reply is ignored.
        if (isFinishing() || live == null) {
            return;
        }
        title.setText(live.getTitle());
        for (RoomTab tab : live.tabs) {
            tab.argument = new Bundle();
            tab.argument.putString("live_id", live.getId());
            tab.argument.putString("title", live.getTitle());
            tab.argument.putString("summary", live.getSummary());
        }
        pager.setAdapter(new LiveRoomTabAdapter(this, getSupportFragmentManager(), live.tabs));
        tabs.setupWithViewPager(pager);
        // setupWithViewPager takes tab texts from the adapter, so they are overwritten here with
        // each RoomTab's title, in the same order.
        for (int i = 0; i < live.tabs.size(); i++) {
            tabs.getTabAt(i).setText(live.tabs.get(i).title);
        }
    }
}
