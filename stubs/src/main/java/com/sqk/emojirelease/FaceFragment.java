// Stand-in for the emoji keyboard library (not served): a row of a few emoji tokens and a delete key,
// reported to the listener.
package com.sqk.emojirelease;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

public class FaceFragment extends Fragment {
    static final String[] FACES = {"[微笑]", "[大笑]", "[点赞]", "[流泪]"};

    public interface OnEmojiClickListener {
        void onEmojiClick(Emoji emoji);

        void onEmojiDelete();
    }

    private OnEmojiClickListener listener;

    public static FaceFragment Instance() {
        return new FaceFragment();
    }

    public void setListener(OnEmojiClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout row = new LinearLayout(inflater.getContext());
        for (String face : FACES) {
            row.addView(key(row, face, v -> listener.onEmojiClick(new Emoji(face))));
        }
        row.addView(key(row, "⌫", v -> listener.onEmojiDelete()));
        return row;
    }

    private static Button key(LinearLayout row, String text, View.OnClickListener click) {
        Button b = new Button(row.getContext());
        b.setText(text);
        b.setOnClickListener(click);
        return b;
    }
}
