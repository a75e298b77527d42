/*
 * Shows the summary argument as plain text in a single TextView built in code;
 * VideoNewPlayActivity puts that key into every tab's Bundle.
 */
package com.pelbelio.news.mobile.live_xm.graphic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * 直播间的简介页
 */
public class LiveIntroFragment extends Fragment {
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView summary = new TextView(inflater.getContext());
        // requireArguments throws if the fragment was created without arguments.
        summary.setText(requireArguments().getString("summary"));
        return summary;
    }
}
