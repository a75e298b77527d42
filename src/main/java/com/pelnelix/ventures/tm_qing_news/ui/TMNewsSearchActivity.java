/*
 * Search page whose whole content is a single-line EditText with the search hint, built in code
 * rather than from a layout; no input listener is attached here.
 */
package com.pelnelix.ventures.tm_qing_news.ui;

import android.os.Bundle;
import android.widget.EditText;

import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.tm_qing_news.R;

/**
 * 新闻搜索页
 */
public class TMNewsSearchActivity extends TMActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditText search = new EditText(this);
        search.setHint(R.string.tm_qing_news_search_hint);
        search.setSingleLine();
        setContentView(search);
    }
}
