/*
 * Entries the share panel can show; names passed to TMShareUtil must match these constants
 * exactly.
 */
package com.pelnelix.ventures.share.bean;

/**
 * 分享面板可选的条目
 */
public enum TMSharePlatform {
    QQ, QZone, Wechat, WechatMoments, WeiBo, Copy
}
