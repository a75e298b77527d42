/*
 * Holds everything drawn on a share poster. TMShareUtil.poster fills the app fields from the saved
 * poster config and the content fields from the shared link or text, then hands the object to
 * SharePosterDialog. Link shares give a title, URL and thumbnail; text shares give only the text.
 */
package com.pelnelix.ventures.share.bean;

/**
 * 海报内容：应用logo、名称、标语，分享的内容、封面、海报背景，二维码的两个链接
 */
public class TMPosterShare {
    /**
     * A drawable resource id, not a URL: TMShareUtil sets it to R.mipmap.share_app_logo.
     */
    private int appLogo;
    private String appName;
    private String appSlogan;
    /**
     * The link title for link shares, or the plain text for text shares.
     */
    private String content;
    /**
     * An empty string, never null, when the link has no thumbnail or the share is text.
     */
    private String cover;
    private String posterBg;
    private String appDownloadLink;
    /**
     * Null for text shares, so only the download link is left for the QR code.
     */
    private String contentLink;
    /**
     * 1：二维码优先用应用下载链接，其他：优先用内容链接
     */
    private int qrCodeType;

    public int getAppLogo() {
        return appLogo;
    }

    public void setAppLogo(int appLogo) {
        this.appLogo = appLogo;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppSlogan() {
        return appSlogan;
    }

    public void setAppSlogan(String appSlogan) {
        this.appSlogan = appSlogan;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getPosterBg() {
        return posterBg;
    }

    public void setPosterBg(String posterBg) {
        this.posterBg = posterBg;
    }

    public String getAppDownloadLink() {
        return appDownloadLink;
    }

    public void setAppDownloadLink(String appDownloadLink) {
        this.appDownloadLink = appDownloadLink;
    }

    public String getContentLink() {
        return contentLink;
    }

    public void setContentLink(String contentLink) {
        this.contentLink = contentLink;
    }

    public int getQrCodeType() {
        return qrCodeType;
    }

    public void setQrCodeType(int qrCodeType) {
        this.qrCodeType = qrCodeType;
    }
}
