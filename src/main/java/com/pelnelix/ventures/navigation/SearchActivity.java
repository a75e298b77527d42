/*
 * Fills the search screen with a fragment named in the app's private config.json. The file is read
 * whole and parsed with Gson. The first entry of its other array whose key is search supplies a
 * class name in androidSrc, which is instantiated and added to search_content_ll.
 */
package com.pelnelix.ventures.navigation;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.usercenter.base.UCBaseActivity;

import java.io.FileInputStream;

/**
 * 搜索页面
 */

public class SearchActivity extends UCBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search);

        // Any failure here, such as a missing file or absent keys, is swallowed and leaves only
        // the bare layout.
        try {
            FileInputStream fis = openFileInput("config.json");

            byte[] buffer = new byte[fis.available()];
            fis.read(buffer);
            fis.close();
            String json = new String(buffer, "utf-8");

            JsonObject jsonObject = new Gson().fromJson(json, JsonObject.class);
            JsonArray others = jsonObject.getAsJsonArray("other");

            for (int i = 0; i < others.size(); i++) {
                JsonObject other = others.get(i).getAsJsonObject();
                String key = other.get("key").getAsString();
                // The method returns after the first match, so any later search entries are
                // ignored.
                if ("search".equals(key)) {

                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    String androidSrc = other.get("androidSrc").getAsString();
                    Fragment searchFragment = Fragment.instantiate(this, androidSrc);
                    transaction.add(R.id.search_content_ll, searchFragment);
                    transaction.commit();
                    return;
                }
            }
        } catch (Exception e) {
        }
    }
}
