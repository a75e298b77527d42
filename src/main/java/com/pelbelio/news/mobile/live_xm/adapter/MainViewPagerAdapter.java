/*
 * Pages a ViewPager over a caller-supplied fragment list. Page IDs come from the matching
 * category's plate id, which FragmentPagerAdapter uses to tag its fragments.
 */
package com.pelbelio.news.mobile.live_xm.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pelbelio.news.mobile.live_xm.pojo.VideoCategory;

import java.util.List;

public class MainViewPagerAdapter extends FragmentPagerAdapter {

    //Fragment数据
    private List<Fragment> fragments;
    private List<VideoCategory> categoryList;
    private FragmentManager fragmentManager;

    public MainViewPagerAdapter(@NonNull FragmentManager fm, List<Fragment> fragmentList, List<VideoCategory> categoryList) {
        super(fm);
        fragments = fragmentList;
        this.categoryList = categoryList;
    }

    //获取Fragment
    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    //获取Fragment个数
    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public long getItemId(int position) {
        // With a category list, the ID is the plate id at the same index; for example, position 2
        // whose category has plate id 57 gives ID 57. The category list must then be at least as
        // long as the fragment list. Without one, the position is used as the ID.
        return categoryList != null ? categoryList.get(position).getPlate_id() : position;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Always POSITION_NONE, so notifyDataSetChanged re-evaluates every page.
        return POSITION_NONE;
    }
}
