/*
 * Gson model of the weather response, nested as data, then weather, then now; temperature and
 * weather are kept as the strings received.
 */
package com.pelnelix.ventures.tm_qing_news.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * 天气接口的返回
 */
public class TMWeather {
    public int code;
    @SerializedName("data")
    public DataBean dataBean;

    public static class DataBean {
        public Weather weather;
    }

    public static class Weather {
        @SerializedName("now")
        public NowWeather nowWeather;
    }

    public static class NowWeather {
        public String temperature;
        public String weather;
    }
}
