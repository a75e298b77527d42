/*
 * Plain holder filled by Gson from a special group's JSON. Name and image have setters, but url
 * has none, so only parsing sets it.
 */
package com.quavovik.tm_own_find.view.discover_new.bean;

/**
 * One tile of a special topic group: its name, its image and the page it opens.
 */
public class DiscoverModelItem {
    private String modelName;
    private String imageUrl;
    /**
     * Null when the key is missing. It is handed to UrlUtil.formatUrl as is.
     */
    private String url;

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return url;
    }
}
