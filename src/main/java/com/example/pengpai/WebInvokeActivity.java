/*
 * Shows one BaseFragment in a container built in code and hands it the launching intent's extras
 * as arguments, so load_url and title reach it.
 */
package com.example.pengpai;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.pelnelix.ventures.base.TMActivity;
import com.quavovik.tm_new_time.R;

/**
 * 详情网页：承载BaseFragment，显示load_url
 */
public class WebInvokeActivity extends TMActivity {
    private BaseFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(R.id.tm_web_container_fl);
        setContentView(content);
        fragment = new BaseFragment();
        fragment.setArguments(getIntent().getExtras());
        // commitNow adds the fragment at once instead of queueing the transaction.
        getSupportFragmentManager().beginTransaction().add(R.id.tm_web_container_fl, fragment).commitNow();
    }

    @Override
    public void onBackPressed() {
        // Web history is unwound first; the activity closes only when the page cannot go back.
        if (!fragment.onBackPress()) {
            super.onBackPressed();
        }
    }
}
