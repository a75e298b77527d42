/*
 * Shared singleton that sets a text view's typeface. TM_FONT_BOLD uses the default bold face. Any
 * other style, including null, uses the system sans-serif-medium family at normal weight.
 */
package com.pelnelix.ventures.tools;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Gives text views the app's weights of its sans-serif font.
 */
public class TMFontUtil {
    public enum TMFONT_TEXT_STYLE {TM_FONT_MEDIUM, TM_FONT_BOLD}

    private static final TMFontUtil INSTANCE = new TMFontUtil();

    public static TMFontUtil getInstance() {
        return INSTANCE;
    }

    public void setTextStyle(Context context, TextView textView, TMFONT_TEXT_STYLE style) {
        textView.setTypeface(style == TMFONT_TEXT_STYLE.TM_FONT_BOLD
                ? Typeface.DEFAULT_BOLD : Typeface.create("sans-serif-medium", Typeface.NORMAL));
    }
}
