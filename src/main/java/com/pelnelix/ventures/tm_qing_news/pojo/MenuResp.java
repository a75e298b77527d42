/*
 * Gson model of the publish menu response: the outer object carries code and msg, and its data
 * field is parsed as another MenuResp holding identity, effect, matrix_id and the menu list.
 */
package com.pelnelix.ventures.tm_qing_news.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 发布菜单：接口返回的 data 也是 MenuResp
 */
public class MenuResp {
    public int code;
    public String msg;
    @SerializedName("data")
    public MenuResp menuResp;
    /** 0 未开通矩阵号 */
    public int identity;
    /** 0 冻结 */
    public int effect;
    public int matrix_id;
    @SerializedName("list")
    public List<MenuData> menuDataList;

    public static class MenuData {
        public int type;
        public String name;

        public MenuData(int type, String name) {
            this.type = type;
            this.name = name;
        }
    }
}
