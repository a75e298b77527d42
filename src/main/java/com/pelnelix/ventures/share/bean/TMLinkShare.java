/*
 * Carries a link to share (address, title, thumbnail and description) and can travel through a
 * Parcel, with CREATOR rebuilding it through the Parcel constructor. The URL and title getters
 * substitute fixed placeholder text when the stored value is null or empty, and the description
 * getter substitutes an empty string, so these three never return null; the thumbnail is returned
 * as stored.
 */
package com.pelnelix.ventures.share.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class TMLinkShare extends TMBaseShare implements Parcelable {
    private String url;
    private String title;
    private String thumb;
    private String description;


    public TMLinkShare(Parcel in) {
        // The base class reads its part of the Parcel first, then the four strings follow in the
        // order writeToParcel writes them; changing either order shifts every field.
        super(in);
        url = in.readString();
        title = in.readString();
        thumb = in.readString();
        description = in.readString();
    }

    public TMLinkShare() {
    }

    public String getUrl() {
        return TextUtils.isEmpty(url) ? "暂无地址" : url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return TextUtils.isEmpty(title) ? "暂无标题" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getDescription() {
        return TextUtils.isEmpty(description) ? "" : description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(title);
        dest.writeString(thumb);
        dest.writeString(description);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Used by the Parcelable machinery to recreate instances and typed arrays when unparcelling.
     */
    public static final Creator<TMLinkShare> CREATOR = new Creator<TMLinkShare>() {
        @Override
        public TMLinkShare createFromParcel(Parcel in) {
            return new TMLinkShare(in);
        }

        @Override
        public TMLinkShare[] newArray(int size) {
            return new TMLinkShare[size];
        }
    };
}
