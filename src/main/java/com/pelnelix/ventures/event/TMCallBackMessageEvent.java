/*
 * Carries the native reply for one web action, matched by its action name.
 */
package com.pelnelix.ventures.event;

/**
 * 原生对网页通知的回复：action为网页调用的action，result为0时成功
 */
public class TMCallBackMessageEvent {
    public String action;
    public int result;
    public String message;
}
