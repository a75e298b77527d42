/*
 * Read-only model of a live item, filled by Gson from JSON whose keys match the field names.
 * LiveDetailsRes extends it with the detail fields.
 */
package com.pelbelio.news.mobile.base.entity;

import java.util.List;

/**
 * 直播：标题、摘要、附件(封面)、来源台及计数
 */
public class Live {
    private String id;
    private String title;
    private String summary;
    /**
     * Counts read as 0 when their key is absent, because Gson leaves primitive fields at their
     * defaults.
     */
    private int commentable_count;
    private int online_count;
    private int like_count;
    /**
     * The key is spelled attchments, as the field name is; each entry carries only a url.
     */
    private List<AttchmentsBean> attchments;
    private StationBean station;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public int getCommentable_count() {
        return commentable_count;
    }

    public int getOnline_count() {
        return online_count;
    }

    public int getLike_count() {
        return like_count;
    }

    public List<AttchmentsBean> getAttchments() {
        return attchments;
    }

    public StationBean getStation() {
        return station;
    }

    public static class AttchmentsBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }

    public static class StationBean {
        private String title;
        private String logo;

        public String getTitle() {
            return title;
        }

        public String getLogo() {
            return logo;
        }
    }
}
