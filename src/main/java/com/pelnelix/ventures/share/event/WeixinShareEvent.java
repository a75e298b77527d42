/*
 * Event that carries a share-type code and a ShareSDK result listener, both set through setters.
 */
package com.pelnelix.ventures.share.event;

import cn.sharesdk.framework.PlatformActionListener;

/**
 * 分享开始时发出：带着分享类型与结果回调
 */
public class WeixinShareEvent {
    private PlatformActionListener platformActionListener;
    private int mSelectType;

    public void setPlatformActionListener(PlatformActionListener platformActionListener) {
        this.platformActionListener = platformActionListener;
    }

    public void setmSelectType(int mSelectType) {
        this.mSelectType = mSelectType;
    }
}
