/*
 * Holds the raw grayscale-mode setting as one string, with a plain getter and setter.
 */
package com.pelnelix.ventures.navigation.event;

/**
 * 灰度版（哀悼模式）配置
 */
public class AppPlaster {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
