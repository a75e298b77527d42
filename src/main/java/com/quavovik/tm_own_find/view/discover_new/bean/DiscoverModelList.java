/*
 * Gson target for one element of the reply's "special" array; it is read only through getters.
 */
package com.quavovik.tm_own_find.view.discover_new.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A special topic group as the server sends it: its name, its style and its tiles.
 */
public class DiscoverModelList {
    private String modelTyeName;
    private int style;
    /**
     * Starts empty, so a group without the tiles key reads as an empty list rather than null.
     */
    private List<DiscoverModelItem> discoverModelItems = new ArrayList<>();

    public String getModelTyeName() {
        return modelTyeName;
    }

    public int getStyle() {
        return style;
    }

    public List<DiscoverModelItem> getDiscoverModelItems() {
        return discoverModelItems;
    }
}
