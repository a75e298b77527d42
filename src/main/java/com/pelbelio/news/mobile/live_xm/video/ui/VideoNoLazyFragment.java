/*
 * Builds the live home screen. After the module configuration load completes, it fetches the video
 * categories and gives each one a LiveListFragment page in a ViewPager tied to a TabLayout. The
 * order is fixed: VideoUtils.initModule runs first, its completion runs loadCategories, and only
 * the categories callback creates the pages and the tab titles.
 */
package com.pelbelio.news.mobile.live_xm.video.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.adapter.MainViewPagerAdapter;
import com.pelbelio.news.mobile.live_xm.api.Api;
import com.pelbelio.news.mobile.live_xm.pojo.VideoCategory;
import com.pelbelio.news.mobile.live_xm.video.utils.VideoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播首页：模块配置取得后，按视频栏目一栏一页
 */
public class VideoNoLazyFragment extends Fragment {
    private TabLayout tabs;
    private ViewPager pager;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_video_no_lazy, container, false);
        tabs = root.findViewById(R.id.video_tabs);
        pager = root.findViewById(R.id.video_pager);
        // loadCategories is passed as the completion, so the category request always waits for the
        // configuration load.
        VideoUtils.initModule(requireContext(), this::loadCategories);
        return root;
    }

    private void loadCategories() {
        Api api = Api.get(requireContext());
        api.call(api.service.categories(), new TypeToken<List<VideoCategory>>() {
        }.getType(), (Api.Callback<List<VideoCategory>>) categories -> {
            // The response can arrive after the fragment is detached; isAdded guards the child
            // fragment manager and the views used below.
            if (!isAdded() || categories == null) {
                return;
            }
            List<Fragment> fragments = new ArrayList<>();
            for (VideoCategory category : categories) {
                fragments.add(LiveListFragment.newInstance(category));
            }
            // The child fragment manager is used because the pages are nested inside this
            // fragment.
            pager.setAdapter(new MainViewPagerAdapter(getChildFragmentManager(), fragments, categories));
            // setupWithViewPager creates one tab per page. The titles are then set by index, so
            // the fragments and categories must stay in the same order.
            tabs.setupWithViewPager(pager);
            for (int i = 0; i < categories.size(); i++) {
                tabs.getTabAt(i).setText(categories.get(i).getName());
            }
        });
    }
}
