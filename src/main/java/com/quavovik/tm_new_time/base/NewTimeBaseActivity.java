/*
 * Reads the stored theme colours once in onCreate and paints the shared title bar when the base
 * class applies the theme. A stored title-bar image takes priority over the theme colour, and the
 * title text, back text and back icon all take the stored title text colour. Subclasses can read
 * themeColor and nightThemeColor once super.onCreate has run.
 */
package com.quavovik.tm_new_time.base;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.quavovik.tm_new_time.R;
import com.quavovik.tm_new_time.util.StatusBarUtil;

public class NewTimeBaseActivity extends TMActivity {
    /**
     * ARGB value parsed from the stored theme colour string each time the activity is created.
     */
    protected int themeColor;

    /**
     * Stays 0, fully transparent, when no night colour is stored, because the parse is skipped for
     * an empty string.
     */
    protected int nightThemeColor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        themeColor = Color.parseColor(TMSharedPUtil.getTMThemeColor(this));

        String nightThemeColorStr = TMSharedPUtil.getTMNightThemeColor(this);

        if(!TextUtils.isEmpty(nightThemeColorStr)){
            nightThemeColor = Color.parseColor(nightThemeColorStr);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initTheme() {
        StatusBarUtil.translucentStatusBar(this, true);

        super.initTheme();

        // Any failure, such as an unparseable stored colour, is only printed, and the views not
        // yet reached keep their layout defaults.
        try {
            RelativeLayout rl = findViewById(R.id.base_header_rl);
            if (rl != null) {
                // The image getter is called twice, once to test it and once to build the
                // drawable.
                if (TMSharedPUtil.getTMTitleBarImage(this) != null) {
                    rl.setBackground(new BitmapDrawable(getResources(), TMSharedPUtil.getTMTitleBarImage(this)));
                }else{
                    rl.setBackgroundColor(themeColor);
                }
            }

            TextView tmTitleTv = findViewById(R.id.title_tv);
            if (tmTitleTv != null) {
                tmTitleTv.setTextColor(Color.parseColor(TMSharedPUtil.getTMTitleTextColor(this)));
            }

            TextView backTv = findViewById(R.id.back_tv);
            if (backTv != null) {
                backTv.setTextColor(Color.parseColor(TMSharedPUtil.getTMTitleTextColor(this)));
            }

            ImageView backIv = findViewById(R.id.common_back_iv);
            if (backIv != null)
                backIv.setColorFilter(Color.parseColor(TMSharedPUtil.getTMTitleTextColor(this)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
