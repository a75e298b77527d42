/*
 * Gson target for one element of the reply's "advanced" array. Field names match the JSON keys
 * directly, so renaming a field makes Gson leave it at its default.
 */
package com.quavovik.tm_own_find.server.bean;

import java.util.List;

/**
 * One module of the advanced Discover page as the server sends it: its type (banner, grid1, card...),
 * its style, its title and its entries.
 */
public class AdvancedStyleData {
    private String type;
    /**
     * Parsed as an int; a missing key leaves it at 0.
     */
    private int style_type;
    private String title;
    /**
     * Stays null when the key is absent.
     */
    private List<DataBean> data;

    public String getType() {
        return type;
    }

    public int getStyle_type() {
        return style_type;
    }

    public String getTitle() {
        return title;
    }

    public List<DataBean> getData() {
        return data;
    }

    /** One entry of a module and the page it opens. */
    public static class DataBean {
        /**
         * May be a full, protocol-relative or server-relative url; CommonUtil.transferUrl resolves
         * all three forms.
         */
        private String img_src;
        private String text;
        private String tag_text;
        /**
         * A colour string; CommonUtil.transferColor accepts it with or without a leading '#'.
         */
        private String tag_color;
        private String num_text;
        /**
         * DiscoverFragment passes it through UrlUtil.formatUrl before opening it.
         */
        private String url;

        public String getImg_src() {
            return img_src;
        }

        public String getText() {
            return text;
        }

        public String getTag_text() {
            return tag_text;
        }

        public String getTag_color() {
            return tag_color;
        }

        public String getNum_text() {
            return num_text;
        }

        public String getUrl() {
            return url;
        }
    }
}
