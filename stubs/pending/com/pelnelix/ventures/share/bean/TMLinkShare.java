// Placeholder (see stubs/pending/README.md) for the first commit's TMLinkShare: a link to share.
package com.pelnelix.ventures.share.bean;

public class TMLinkShare {
    private String url, title, thumb, description;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getThumb() { return thumb; }
    public void setThumb(String thumb) { this.thumb = thumb; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
}
