/*
 * Carries the result of the app-disable check as an immutable value: whether the config loaded, an
 * action code, a tip text and an image.
 */
package com.pelnelix.ventures.navigation.event;

/**
 * 应用禁用配置：启动页据此决定显示禁用提示还是进入首页
 */
public class AppForbiddenControlEvent {
    /**
     * All fields are final and set only by the constructor, so a posted event cannot be changed by
     * its receivers.
     */
    private final boolean isConfigOk;
    private final int forbiddenDo;
    private final String forbiddenTips;
    private final String forbiddenImage;

    public AppForbiddenControlEvent(boolean isConfigOk, int forbiddenDo, String forbiddenTips, String forbiddenImage) {
        this.isConfigOk = isConfigOk;
        this.forbiddenDo = forbiddenDo;
        this.forbiddenTips = forbiddenTips;
        this.forbiddenImage = forbiddenImage;
    }

    public boolean isConfigOk() {
        return isConfigOk;
    }

    public int getForbiddenDo() {
        return forbiddenDo;
    }

    public String getForbiddenTips() {
        return forbiddenTips;
    }

    public String getForbiddenImage() {
        return forbiddenImage;
    }
}
