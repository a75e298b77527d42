// Stand-in for the VR player's screen (not served): shows the path of the panorama it would play.
package com.xw.vrlibrary.manager;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class VR360Activity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView path = new TextView(this);
        path.setText(getIntent().getStringExtra(VR360ConfigBundle.FILE_PATH));
        setContentView(path);
    }
}
