/*
 * Hosts a single TMWebFragment, built from the intent extras, in a FrameLayout created in code,
 * and sends the back key to the page history first.
 */
package com.pelnelix.ventures.base;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.pelnelix.ventures.R;

/**
 * 网页界面：承载TMWebFragment（load_url、config_xml、multi_window_arguments）
 */
public class TMWebActivity extends TMActivity {
    private TMWebFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        // The fixed id is what the fragment transaction uses to find this container.
        content.setId(R.id.tm_web_container_fl);
        setContentView(content);
        fragment = TMWebFragment.newInstance(getIntent().getExtras());
        // commitNow runs the transaction at once, so the fragment is added before onCreate
        // returns.
        getSupportFragmentManager().beginTransaction().add(R.id.tm_web_container_fl, fragment).commitNow();
    }

    public TMWebFragment getWebFragment() {
        return fragment;
    }

    @Override
    public void onBackPressed() {
        // The activity closes only when the page has no history left to go back through.
        if (!fragment.onBackPress()) {
            super.onBackPressed();
        }
    }
}
