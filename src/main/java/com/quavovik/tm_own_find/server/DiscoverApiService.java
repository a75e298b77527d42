/*
 * Retrofit declaration of the one Discover request. It returns the raw body, and the caller parses
 * the JSON itself.
 */
package com.quavovik.tm_own_find.server;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.GET;

/**
 * The Discover page's data: {"special": [DiscoverModelList...], "advanced": [AdvancedStyleData...]}.
 */
public interface DiscoverApiService {
    /**
     * DiscoverFragment also uses this path as its subscriber tag.
     */
    String DISCOVER = "tenma01own_find/Discover/index";

    @GET(DISCOVER)
    Observable<ResponseBody> getDiscover();
}
