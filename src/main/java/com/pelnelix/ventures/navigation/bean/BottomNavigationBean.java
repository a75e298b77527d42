/*
 * Describes one bottom-navigation entry read from the app config JSON, and lets it travel inside
 * an Intent or Bundle through Parcelable. Gson fills the private fields directly, so the
 * no-argument constructor and the parcel constructor are the only ways an instance is built.
 */
package com.pelnelix.ventures.navigation.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 底部导航的一项，来自app配置
 */
public class BottomNavigationBean implements Parcelable {
    private String key;
    private String title;
    private String androidParam;
    /**
     * Maps the JSON key "isNeedTitleBar" onto this field; without the annotation Gson would look
     * for a key named "needTitleBar" and leave the flag false.
     */
    @SerializedName("isNeedTitleBar")
    private boolean needTitleBar;
    @SerializedName("isNativeX")
    private boolean nativeX;
    private String androidSrc;
    private String wwwFolderAndroid;

    public BottomNavigationBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or reordering a field
     * means changing both methods together.
     */
    protected BottomNavigationBean(Parcel in) {
        key = in.readString();
        title = in.readString();
        androidParam = in.readString();
        // Booleans travel as one byte each: 1 for true, 0 for false, and any non-zero byte reads
        // back as true.
        needTitleBar = in.readByte() != 0;
        nativeX = in.readByte() != 0;
        androidSrc = in.readString();
        wwwFolderAndroid = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(title);
        dest.writeString(androidParam);
        dest.writeByte((byte) (needTitleBar ? 1 : 0));
        dest.writeByte((byte) (nativeX ? 1 : 0));
        dest.writeString(androidSrc);
        dest.writeString(wwwFolderAndroid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BottomNavigationBean> CREATOR = new Creator<BottomNavigationBean>() {
        @Override
        public BottomNavigationBean createFromParcel(Parcel in) {
            return new BottomNavigationBean(in);
        }

        @Override
        public BottomNavigationBean[] newArray(int size) {
            return new BottomNavigationBean[size];
        }
    };

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public String getAndroidParam() {
        return androidParam;
    }

    public boolean isNeedTitleBar() {
        return needTitleBar;
    }

    public boolean isNativeX() {
        return nativeX;
    }

    public String getAndroidSrc() {
        return androidSrc;
    }

    /**
     * Never returns null: a missing folder in the config comes back as an empty string.
     */
    public String getWwwFolderAndroid() {
        return wwwFolderAndroid == null ? "" : wwwFolderAndroid;
    }
}
