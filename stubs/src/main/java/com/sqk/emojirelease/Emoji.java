// Stand-in for the emoji keyboard library (not served): one emoji, kept as its text token.
package com.sqk.emojirelease;

public class Emoji {
    private final String content;

    public Emoji(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
