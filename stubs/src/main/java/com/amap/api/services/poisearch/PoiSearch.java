// Stand-in for the AMap place search (its server can't be had): searches the places in a data file
// (the setting "amap.poi", default stubs/amap/poi.tsv: title, snippet, province, city, district,
// city code, latitude, longitude per line). A place matches when its title or snippet holds the
// keyword; places in the query's city come first. The listener hears on the main thread; as from the
// SDK, a failed search (here: no data file) answers no result (null) and its error code.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;

public class PoiSearch {
    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public static class Query {
        final String queryString;
        final String category;
        final String city;

        public Query(String queryString, String category, String city) {
            this.queryString = queryString;
            this.category = category;
            this.city = city;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            ArrayList<PoiItem> found = new ArrayList<>();
            try {
                for (String line : Files.readAllLines(new File(System.getProperty("amap.poi", "stubs/amap/poi.tsv")).toPath(), StandardCharsets.UTF_8)) {
                    String[] it = line.split("\t");
                    // The query's category is never read, and all matches come back together; AMap
                    // also filters by the category and returns one page of results per search.
                    if (it.length < 8 || !(it[0].contains(query.queryString) || it[1].contains(query.queryString))) continue;
                    found.add(new PoiItem(it[0], it[1], it[2], it[3], it[4], it[5], new LatLonPoint(Double.parseDouble(it[6]), Double.parseDouble(it[7]))));
                }
            } catch (IOException e) {
                main.post(() -> {
                    if (listener != null) listener.onPoiSearched(null, 1806);
                });
                return;
            }
            found.sort(Comparator.comparingInt(p -> p.getCityCode().equals(query.city) ? 0 : 1));
            main.post(() -> {
                if (listener != null) listener.onPoiSearched(new PoiResult(query, found), 1000);
            });
        }).start();
    }
}
