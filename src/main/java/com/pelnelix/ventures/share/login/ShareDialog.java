/*
 * Shows a bottom-anchored, full-width dialog with a grid of share targets and reports the chosen
 * one to a ShareTypeSelectListener as an integer code before dismissing itself. onCreate builds
 * the entries either from the platform list given to the constructor or, when that list is empty,
 * from whichever LoginConstant app IDs are non-empty, narrowed by the WeChat-only or QQ-only flag.
 * Two stored settings add optional entries: a report switch and a poster config read from shared
 * preferences. Subclasses can swap the layout and grid through getContentViewId and
 * getLayoutManager, and can set isSharePoster to drop the poster entry and append a save-locally
 * entry.
 */
package com.pelnelix.ventures.share.login;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.share.R;
import com.pelnelix.ventures.share.adapter.SharePlatformAdapter;
import com.pelnelix.ventures.share.bean.TMSharePlatform;
import com.pelnelix.ventures.share.bean.TMSharePlatformIcon;
import com.pelnelix.ventures.share.bean.TMSharePosterConfig;
import com.pelnelix.ventures.tools.GsonUtil;
import com.pelnelix.ventures.tools.TMSharedP;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends Dialog implements View.OnClickListener {
    private final Context mContext;
    private final ShareTypeSelectListener listener;
    private boolean wxOnly = false;
    private boolean qqOnly = false;
    /**
     * Read only in onCreate, so a subclass must set it before the dialog is first created, for
     * example in its constructor.
     */
    protected boolean isSharePoster = false;
    /**
     * Never null; when left empty, onCreate falls back to the entries driven by the app IDs.
     */
    protected final List<TMSharePlatform> tmSharePlatforms = new ArrayList<>();

    public ShareDialog(@NonNull Context context, ShareTypeSelectListener listener) {
        super(context, R.style.TMShareDialog);
        this.mContext = context;
        this.listener = listener;
    }

    public ShareDialog(@NonNull Context context, ShareTypeSelectListener listener, List<TMSharePlatform> tmSharePlatforms) {
        super(context, R.style.TMShareDialog);
        this.mContext = context;
        this.listener = listener;
        /*给分享平台赋值*/
        this.tmSharePlatforms.clear();
        // The given list is copied, so later changes to the caller's list do not affect the
        // dialog; a null list throws NullPointerException here.
        this.tmSharePlatforms.addAll(tmSharePlatforms);
    }

    /*区分微信*/
    public ShareDialog(@NonNull Context context, ShareTypeSelectListener listener, boolean wxOnly) {
        super(context, R.style.TMShareDialog);
        this.mContext = context;
        this.listener = listener;
        this.wxOnly = wxOnly;
    }

    /*QQ*/
    public ShareDialog(@NonNull Context context, boolean qqOnly, ShareTypeSelectListener listener) {
        super(context, R.style.TMShareDialog);
        this.mContext = context;
        this.listener = listener;
        this.qqOnly = qqOnly;
    }

    public int getContentViewId() {
        return R.layout.dialog_tm_share;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        // Four columns by default; subclasses may return a different manager.
        return new GridLayoutManager(mContext, 4);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());

        // Parallel lists: index i of each describes the same grid cell, and the click handler
        // later reads icons by position, so every add must go to both lists in the same order.
        List<Integer> icons = new ArrayList<>();
        List<String> texts = new ArrayList<>();

        // Any stored value other than 1 turns the report entry off.
        int isReport = TMSharedPUtil.getShareReportSwitch(mContext) == 1 ? 1 : 0;
        int isPoster = 0;
        try {
            // A missing or empty config, JSON that fails to parse, or enable not equal to 1 all
            // leave isPoster at 0.
            String config = TMSharedP.getString(mContext, "tm_sp", "tm_share_config");
            TMSharePosterConfig tmSharePosterConfig = null;
            if (!TextUtils.isEmpty(config)) {
                tmSharePosterConfig = GsonUtil.gson.fromJson(config, TMSharePosterConfig.class);
            }
            if (tmSharePosterConfig != null && tmSharePosterConfig.getEnable() == 1) {
                isPoster = 1;
            }
        } catch (Exception e) {
            // 解析错误
        }

        // Explicit list path: entries follow the list's order, a platform repeated in the list
        // appears twice, and platforms not matched below add nothing.
        if (tmSharePlatforms != null && !tmSharePlatforms.isEmpty()) {
            for (TMSharePlatform tmSharePlatform : tmSharePlatforms) {
                if (tmSharePlatform.equals(TMSharePlatform.QQ)) {
                    icons.add(R.mipmap.share_item_3);
                    texts.add("QQ好友");
                } else if (tmSharePlatform.equals(TMSharePlatform.QZone)) {
                    icons.add(R.mipmap.share_item_4);
                    texts.add("QQ空间");
                } else if (tmSharePlatform.equals(TMSharePlatform.Wechat)) {
                    icons.add(R.mipmap.share_item_1);
                    texts.add("微信好友");
                } else if (tmSharePlatform.equals(TMSharePlatform.WechatMoments)) {
                    icons.add(R.mipmap.share_item_2);
                    texts.add("朋友圈");
                } else if (tmSharePlatform.equals(TMSharePlatform.WeiBo)) {
                    icons.add(R.mipmap.share_item_7);
                    texts.add("微博");
                } else if (tmSharePlatform.equals(TMSharePlatform.Copy)) {
                    // Copy brings in the poster entry (when enabled) just before the copy-link
                    // entry, and both are left out when this dialog shares a poster.
                    if (!isSharePoster) {
                        if (isPoster == 1) {
                            icons.add(R.mipmap.share_item_poster);
                            texts.add("海报分享");
                        }

                        icons.add(R.mipmap.share_item_5);
                        texts.add("复制链接");
                    }
                }
            }
            // The report entry is added only once, after all listed platforms.
            if (isReport == 1) {
                icons.add(R.mipmap.share_item_6);
                texts.add("举报");
            }
        } else {
            // Default path order is WeChat pair, QQ pair, Weibo, poster, copy, report. Example:
            // only the WeChat ID set, wxOnly true, report on and poster off gives four cells:
            // WeChat friend, Moments, copy link, report.
            if (!TextUtils.isEmpty(LoginConstant.WX_APP_ID) && !qqOnly) {
                Log.i("shareConfig", "WX_APP_ID: " + LoginConstant.WX_APP_ID);
                icons.add(R.mipmap.share_item_1);
                icons.add(R.mipmap.share_item_2);
                texts.add("微信好友");
                texts.add("朋友圈");
            }
            if (!TextUtils.isEmpty(LoginConstant.QQ_APP_ID) && !wxOnly) {
                Log.i("shareConfig", "QQ_APP_ID: " + LoginConstant.QQ_APP_ID);
                icons.add(R.mipmap.share_item_3);
                icons.add(R.mipmap.share_item_4);
                texts.add("QQ好友");
                texts.add("QQ空间");
            }
            if (!TextUtils.isEmpty(LoginConstant.WB_APP_ID) && !wxOnly && !qqOnly) {
                Log.i("shareConfig", "WB_APP_ID: " + LoginConstant.WB_APP_ID);
                icons.add(R.mipmap.share_item_7);
                texts.add("微博");
            }
            if (!isSharePoster) {
                if (isPoster == 1) {
                    icons.add(R.mipmap.share_item_poster);
                    texts.add("海报分享");
                }
            }

            // Unlike the explicit path, copy link is added here even when isSharePoster is set.
            icons.add(R.mipmap.share_item_5);
            texts.add("复制链接");
            if (isReport == 1) {
                icons.add(R.mipmap.share_item_6);
                texts.add("举报");
            }
        }

        // Appended last in both paths.
        if (isSharePoster) {
            icons.add(R.mipmap.share_item_download);
            texts.add("保存本地");
        }

        List<TMSharePlatformIcon> tmSharePlatformIcons = new ArrayList<>();
        // Relies on icons and texts having equal length, which the paired adds above keep.
        for (int i = 0; i < icons.size(); i++) {
            TMSharePlatformIcon tmSharePlatformIcon = new TMSharePlatformIcon();
            tmSharePlatformIcon.setIcon(icons.get(i));
            tmSharePlatformIcon.setText(texts.get(i));
            tmSharePlatformIcons.add(tmSharePlatformIcon);
        }

        SharePlatformAdapter adapter = new SharePlatformAdapter(mContext, tmSharePlatformIcons);
        adapter.setOnItemClickListener(new SharePlatformAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The action is chosen by the icon resource at the tapped position, not by the
                // label. Continuing the example, tapping position 3 finds share_item_6 and sends
                // code 22.
                Integer imageResource = icons.get(position);
                if (imageResource == R.mipmap.share_item_1) { // 微信好友
                    goClick(11);
                } else if (imageResource == R.mipmap.share_item_2) { // 朋友圈
                    goClick(12);
                } else if (imageResource == R.mipmap.share_item_3) { // QQ好友
                    goClick(13);
                } else if (imageResource == R.mipmap.share_item_4) { // QQ空间
                    goClick(14);
                } else if (imageResource == R.mipmap.share_item_5) { // 复制链接
                    goClick(21);
                } else if (imageResource == R.mipmap.share_item_6) { // 举报
                    goClick(22);
                } else if (imageResource == R.mipmap.share_item_7) { // 微博
                    goClick(15);
                } else if (imageResource == R.mipmap.share_item_poster) { // 海报分享
                    goClick(24);
                } else if (imageResource == R.mipmap.share_item_download) { // 保存本地
                    goClick(25);
                }
            }
        });

        RecyclerView rvSharePlatform = findViewById(R.id.rv_share_platform);
        rvSharePlatform.setLayoutManager(getLayoutManager());
        rvSharePlatform.setAdapter(adapter);
    }

    /**
     * The listener is told first and the dialog is then dismissed; with no listener, a tap only
     * dismisses.
     */
    protected void goClick(int type) {
        if (listener != null) {
            listener.onTypeSelect(type);
        }
        dismiss();
    }

    @Override
    public void show() {
        // Window attributes are changed after super.show(), anchoring the dialog to the bottom
        // edge at full width and content height.
        super.show();
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Receives the integer code of the tapped entry just before the dialog is dismissed.
     */
    public interface ShareTypeSelectListener {
        void onTypeSelect(int type);
    }
}
