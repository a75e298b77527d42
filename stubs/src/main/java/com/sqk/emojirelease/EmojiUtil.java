// Stand-in for the emoji keyboard library (not served): emoji tokens are shown as their text, no images.
package com.sqk.emojirelease;

import android.content.Context;
import android.widget.TextView;

public class EmojiUtil {
    public static void handlerEmojiText(TextView view, String content, Context context) {
        view.setText(content);
    }
}
