/*
 * Text share payload. Its only field is written to and read from a parcel, so ShareActivity can
 * receive it through an Intent.
 */
package com.pelnelix.ventures.share.bean;

import android.os.Parcel;

/**
 * 文本分享内容
 */
public class TMTextShare extends TMBaseShare {
    private String content;

    public TMTextShare() {
    }

    /**
     * Reads content first, which matches writeToParcel, because the base class writes nothing.
     */
    public TMTextShare(Parcel in) {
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
    public static final Creator<TMTextShare> CREATOR = new Creator<TMTextShare>() {
        @Override
        public TMTextShare createFromParcel(Parcel in) {
            return new TMTextShare(in);
        }

        @Override
        public TMTextShare[] newArray(int size) {
            return new TMTextShare[size];
        }
    };
}
