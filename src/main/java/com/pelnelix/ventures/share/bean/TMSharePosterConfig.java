/*
 * Plain holder for share poster settings; ShareDialog fills it from a JSON string with Gson, which
 * by default matches keys to these snake_case field names.
 */
package com.pelnelix.ventures.share.bean;

public class TMSharePosterConfig {
    private int app_logo;

    private String app_name;

    private String app_slogan;

    private String bg_img;

    private String download_url;

    private int link_type;

    /**
     * ShareDialog offers poster sharing only when this equals 1; any other value, including the
     * default 0, hides it.
     */
    private int enable;

    public int getApp_logo() {
        return app_logo;
    }

    public void setApp_logo(int app_logo) {
        this.app_logo = app_logo;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getApp_slogan() {
        return app_slogan;
    }

    public void setApp_slogan(String app_slogan) {
        this.app_slogan = app_slogan;
    }

    public String getBg_img() {
        return bg_img;
    }

    public void setBg_img(String bg_img) {
        this.bg_img = bg_img;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public int getLink_type() {
        return link_type;
    }

    public void setLink_type(int link_type) {
        this.link_type = link_type;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }
}
