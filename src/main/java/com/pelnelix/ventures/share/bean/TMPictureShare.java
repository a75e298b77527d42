/*
 * Image share payload whose content is an image file path; ShareActivity passes it to the platform
 * as "imagePath". It crosses activities as a Parcelable holding the single string.
 */
package com.pelnelix.ventures.share.bean;

import android.os.Parcel;

/**
 * 图片分享内容：content为图片文件路径
 */
public class TMPictureShare extends TMBaseShare {
    private String content;

    public TMPictureShare() {
    }

    /**
     * Reads content first, which matches writeToParcel, because the base class writes nothing.
     */
    public TMPictureShare(Parcel in) {
        super(in);
        content = in.readString();
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable; Intent.getParcelableExtra uses it to rebuild the object on the
     * receiving side.
     */
    public static final Creator<TMPictureShare> CREATOR = new Creator<TMPictureShare>() {
        @Override
        public TMPictureShare createFromParcel(Parcel in) {
            return new TMPictureShare(in);
        }

        @Override
        public TMPictureShare[] newArray(int size) {
            return new TMPictureShare[size];
        }
    };
}
