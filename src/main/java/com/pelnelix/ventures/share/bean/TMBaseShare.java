/*
 * Parcelable base for share payloads; subclasses write and read all of their own fields.
 */
package com.pelnelix.ventures.share.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 分享内容的基类，经Intent传给ShareActivity；基类本身不写入任何字段
 */
public abstract class TMBaseShare implements Parcelable {

    public TMBaseShare() {
    }

    /**
     * Reads nothing, so a subclass's parcel starts directly with its own first field.
     */
    public TMBaseShare(Parcel in) {
    }
}
