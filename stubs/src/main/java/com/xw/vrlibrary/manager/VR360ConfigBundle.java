// Stand-in for the VR player (not served; a renderer is not rebuilt): opens VR360Activity, which
// shows the file path it was given.
package com.xw.vrlibrary.manager;

import android.content.Context;
import android.content.Intent;

public class VR360ConfigBundle {
    public static final String FILE_PATH = "filePath";
    private String filePath;

    public static VR360ConfigBundle newInstance() {
        return new VR360ConfigBundle();
    }

    public VR360ConfigBundle setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public void startEmbeddedActivity(Context context) {
        context.startActivity(new Intent(context, VR360Activity.class).putExtra(FILE_PATH, filePath));
    }
}
