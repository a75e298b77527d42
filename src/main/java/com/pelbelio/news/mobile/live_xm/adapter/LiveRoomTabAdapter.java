/*
 * Builds ViewPager pages from RoomTab entries by instantiating each tab's named fragment class and
 * attaching its arguments.
 */
package com.pelbelio.news.mobile.live_xm.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pelbelio.news.mobile.live_xm.pojo.RoomTab;

import java.util.List;

public class LiveRoomTabAdapter extends FragmentPagerAdapter {

    private Context _ctx;

    private List<RoomTab> _roomTabs;


    public LiveRoomTabAdapter(Context ctx, FragmentManager fragmentManager, List<RoomTab> roomTabs) {
        super(fragmentManager);
        this._roomTabs = roomTabs;
        this._ctx = ctx;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment f = null;
        // Any exception, such as a bad index or a class that cannot be instantiated, is printed,
        // and null is returned instead of a fragment.
        try {
            RoomTab rt = _roomTabs.get(position);
            f = Fragment.instantiate(_ctx, rt.fragmentName);
            if (rt.argument !=null) {
                f.setArguments(rt.argument);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return f;
    }

    @Override
    public int getCount() {
        return _roomTabs == null ? 0 : _roomTabs.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Always POSITION_NONE, so after notifyDataSetChanged the pager treats every current page
        // as changed rather than keeping it in place.
        return POSITION_NONE;
    }

}
