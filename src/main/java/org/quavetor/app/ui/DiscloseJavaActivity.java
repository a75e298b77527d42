/*
 * Chooses between the create page and the user's own posts by an extra and places the chosen
 * fragment in fl_single. Both fragments get the same bundle, built from newsId and specID.
 */
package org.quavetor.app.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import org.quavetor.app.R;

/**
 * Hosts the disclose page its extras ask for: disclose_type "create" (with newsId to edit, specID
 * for the column) the create page, "mydisclose" the user's own posts.
 */
public class DiscloseJavaActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_fm);
        // A recreated activity keeps its restored fragment, so nothing is placed again.
        if (savedInstanceState != null) return;
        String newsId = getIntent().getStringExtra("newsId");
        String specID = getIntent().getStringExtra("specID");
        Fragment fragment;
        // Only an exact "mydisclose" picks the list, which is created by class name. Any other or
        // missing disclose_type gives the create page.
        if ("mydisclose".equals(getIntent().getStringExtra("disclose_type"))) {
            fragment = Fragment.instantiate(this, "org.quavetor.app.ui.MyDiscloseFragment", CreateDiscloseFragment.Companion.getBundle(newsId, specID));
        } else {
            fragment = new CreateDiscloseFragment();
            fragment.setArguments(CreateDiscloseFragment.Companion.getBundle(newsId, specID));
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_single, fragment).commit();
    }
}
