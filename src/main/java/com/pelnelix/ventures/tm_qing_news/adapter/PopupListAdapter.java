/*
 * BaseAdapter for the publish menu's drop-down list: getView shows each MenuData name in a padded
 * TextView. getItemId is just the position, so ids are not stable when the list changes.
 */
package com.pelnelix.ventures.tm_qing_news.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.common.CommonUtils;
import com.pelnelix.ventures.tm_qing_news.pojo.MenuResp;

import java.util.List;

/**
 * 发布菜单的下拉列表
 */
public class PopupListAdapter extends BaseAdapter {
    private final List<MenuResp.MenuData> list;
    private final Context context;

    public PopupListAdapter(List<MenuResp.MenuData> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is already styled, so only its text is set. A new row gets its layout
        // params, 12dp padding on every side and the menu text color once. The cast expects every
        // recycled view to have come from this method.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(context);
            textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            int padding = CommonUtils.dip2px(context, 12);
            textView.setPadding(padding, padding, padding, padding);
            textView.setTextColor(context.getResources().getColor(R.color.tm_qing_news_menu_text, null));
        }
        textView.setText(list.get(position).name);
        return textView;
    }
}
