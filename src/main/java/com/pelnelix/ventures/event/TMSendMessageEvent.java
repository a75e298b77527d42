/*
 * Pairs the action name the web page sent with its message text.
 */
package com.pelnelix.ventures.event;

/**
 * 网页发给原生的通知
 */
public class TMSendMessageEvent {
    public String action;
    public String message;
}
