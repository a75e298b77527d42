/*
 * Shows one category's live list in a RecyclerView and counts down the lives that have not started
 * yet, once a second. onCreateView builds the list, picks the adapter from the list_style argument
 * and calls load. load's callback replaces the shared lives list, notifies the adapter and
 * schedules tick one second later. Each tick lowers the waiting items' countdowns, then either
 * reloads when one reaches zero or schedules itself again, so only one pending tick is kept.
 * onDestroyView clears the handler and sets list to null, so late callbacks do nothing.
 */
package com.pelbelio.news.mobile.live_xm.video.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.pelbelio.news.mobile.live_xm.adapter.LiveListAdapter;
import com.pelbelio.news.mobile.live_xm.adapter.LiveListNewAdapter;
import com.pelbelio.news.mobile.live_xm.api.Api;
import com.pelbelio.news.mobile.live_xm.pojo.LiveDetailsRes;
import com.pelbelio.news.mobile.live_xm.pojo.VideoCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个栏目的直播列表；待直播的倒计时每秒刷新，到点后重新取列表
 */
public class LiveListFragment extends Fragment {
    /**
     * Handed to the adapter when it is created and changed in place here, which is why the adapter
     * is notified after every change.
     */
    private final List<LiveDetailsRes> lives = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RecyclerView list;

    /**
     * Only plate_id and list_style go into the arguments, so they survive recreation of the
     * fragment; the category object itself is not kept.
     */
    public static LiveListFragment newInstance(VideoCategory category) {
        LiveListFragment fragment = new LiveListFragment();
        Bundle args = new Bundle();
        args.putInt("plate_id", category.getPlate_id());
        args.putInt("list_style", category.getList_style());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // A list_style of 1 selects LiveListAdapter; any other value selects LiveListNewAdapter,
        // including a missing argument, which getInt reads as 0.
        list.setAdapter(requireArguments().getInt("list_style") == 1 ? new LiveListAdapter(lives, this)
                : new LiveListNewAdapter(inflater.getContext(), lives));
        load();
        return list;
    }

    private void load() {
        Api api = Api.get(requireContext());
        api.call(api.service.list(requireArguments().getInt("plate_id")), new TypeToken<List<LiveDetailsRes>>() {
        }.getType(), (Api.Callback<List<LiveDetailsRes>>) data -> {
            // list is null once the view is destroyed, so a response that arrives later is
            // dropped; a null result leaves the current list and countdown untouched.
            if (list == null || data == null) {
                return;
            }
            lives.clear();
            lives.addAll(data);
            list.getAdapter().notifyDataSetChanged();
            // Pending ticks are removed before a new one is posted, so reloads from tick or from a
            // new view never leave two countdown chains running.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(this::tick, 1000);
        });
    }

    private void tick() {
        boolean started = false;
        for (int i = 0; i < lives.size(); i++) {
            LiveDetailsRes live = lives.get(i);
            // Only items with liveStatus 0, is_count_down 1 and a positive countdown are ticked;
            // e.g. a countdown of 1 drops to 0 here, sets started, and the whole list is fetched
            // again.
            if (live.liveStatus == 0 && live.is_count_down == 1 && live.countdown > 0) {
                live.countdown--;
                started |= live.countdown == 0;
                // The item is passed as the payload, so the adapter is told which row changed and
                // why.
                list.getAdapter().notifyItemChanged(i, live);
            }
        }
        // No tick is posted when a reload starts; load's callback posts the next one, so a reload
        // that returns null leaves the countdown stopped.
        if (started) {
            load();
        } else {
            handler.postDelayed(this::tick, 1000);
        }
    }

    @Override
    public void onDestroyView() {
        // Callbacks are removed before list is cleared, so a queued tick cannot reach the
        // destroyed view.
        handler.removeCallbacksAndMessages(null);
        list = null;
        super.onDestroyView();
    }
}
