/*
 * Shows two lists filled by one GET request: advanced modules above special topic groups.
 * onViewCreated sets up both RecyclerViews, makes this fragment the click listener of both
 * adapters, then starts load(). Pull to refresh calls load() again. load() reads the reply's data
 * object, refills the advanced list in place and hands the special groups to their adapter. Every
 * tile click ends in UrlUtil.goOuterChain with the formatted url. A group's "more" tile instead
 * opens a dialog with all its tiles in a two-column grid, and clicks in that dialog come back here
 * as well.
 */
package com.quavovik.tm_own_find;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelnelix.ventures.api.RxSubscriber;
import com.pelnelix.ventures.api.TMApiManager;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.base.TMFragment;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.tools.GsonUtil;
import com.pelnelix.ventures.usercenter.utils.UrlUtil;
import com.pelnelix.ventures.widget.toast.TMToast;
import com.quavovik.tm_own_find.Adapter.DefaultModelSpecialAdapter;
import com.quavovik.tm_own_find.Adapter.DiscoverSpecialAdapter;
import com.quavovik.tm_own_find.Adapter.advanced.DiscoverAdvancedAdapter;
import com.quavovik.tm_own_find.Listener.OnDiscoverAdvancedItemClickListener;
import com.quavovik.tm_own_find.server.DiscoverApiService;
import com.quavovik.tm_own_find.server.bean.AdvancedStyleData;
import com.quavovik.tm_own_find.view.discover_new.DiscoverContract;
import com.quavovik.tm_own_find.view.discover_new.bean.DiscoverModelItem;
import com.quavovik.tm_own_find.view.discover_new.bean.DiscoverModelList;

import java.util.ArrayList;
import java.util.List;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * The Discover page (bottom navigation "discover"): the advanced modules over the special topic
 * groups, both from the app server; pull to reload. A tile or entry opens its url in the web
 * container.
 */
public class DiscoverFragment extends TMFragment implements DiscoverContract.DiscoverItemClickListener,
        OnDiscoverAdvancedItemClickListener {
    /**
     * Given to DiscoverAdvancedAdapter's constructor and never reassigned. load() clears and
     * refills this same instance, then notifies the adapter.
     */
    private final List<AdvancedStyleData> modules = new ArrayList<>();
    private DiscoverAdvancedAdapter advancedAdapter;
    private DiscoverSpecialAdapter specialAdapter;
    private SwipeRefreshLayout refreshLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_discover, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = view.findViewById(R.id.discover_refresh);
        RecyclerView advanced = view.findViewById(R.id.discover_advanced_rv);
        advanced.setLayoutManager(new LinearLayoutManager(getContext()));
        advancedAdapter = new DiscoverAdvancedAdapter(getContext(), modules);
        advancedAdapter.setOnDiscoverAdvancedItemClickListener(this);
        advanced.setAdapter(advancedAdapter);
        RecyclerView special = view.findViewById(R.id.discover_special_rv);
        special.setLayoutManager(new LinearLayoutManager(getContext()));
        specialAdapter = new DiscoverSpecialAdapter(getContext());
        specialAdapter.setDiscoverItemClickListener(this);
        specialAdapter.setSwipeRefreshLayout(refreshLayout);
        special.setAdapter(specialAdapter);
        // Each pull reruns the whole request. Both onNext and onError stop the spinner, so it
        // cannot stay on after a reply.
        refreshLayout.setOnRefreshListener(this::load);
        load();
    }

    private void load() {
        // A new client is built on every load. Its RxJava2 call adapter lets DiscoverApiService
        // return an Observable.
        TMApiManager api = new TMApiManager.Builder(requireContext()).baseUrl(TMServerConfig.BASE_URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).addCache(false).build();
        // The request path doubles as the subscriber's tag and reaches both callbacks as tag,
        // where it is not read.
        api.call(api.create(DiscoverApiService.class).getDiscover(), new RxSubscriber<>(DiscoverApiService.DISCOVER, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                // The reply can arrive after the fragment has been detached. This return keeps the
                // views from being touched then.
                if (!isAdded()) {
                    return;
                }
                refreshLayout.setRefreshing(false);
                // Only the reply's "data" member is read. Its "advanced" array feeds the module
                // list and its "special" array feeds the groups.
                JsonObject data = GsonUtil.gson.fromJson(response, JsonObject.class).getAsJsonObject("data");
                // Clearing first makes a reload replace the modules instead of appending. For
                // example, 3 modules followed by a reply with 2 leaves 2.
                modules.clear();
                modules.addAll(GsonUtil.gson.<List<AdvancedStyleData>>fromJson(data.get("advanced"),
                        new TypeToken<List<AdvancedStyleData>>() { }.getType()));
                // A full rebind, since both the length and the order of the list may have changed.
                advancedAdapter.notifyDataSetChanged();
                specialAdapter.setContent(GsonUtil.gson.<List<DiscoverModelList>>fromJson(data.get("special"),
                        new TypeToken<List<DiscoverModelList>>() { }.getType()));
            }

            @Override
            public void onError(Object tag, Throwable e) {
                // On failure the lists keep whatever the last successful load put in them. Only
                // the spinner stops and a toast appears.
                if (isAdded()) {
                    refreshLayout.setRefreshing(false);
                    TMToast.show(getString(R.string.discover_load_failed));
                }
            }
        }));
    }

    @Override
    public void onItemClick(DiscoverModelItem item) {
        // A special tile's url goes through UrlUtil.formatUrl and is opened with the tile's model
        // name passed along.
        UrlUtil.goOuterChain(requireContext(), UrlUtil.formatUrl(item.getUrl()), item.getModelName());
    }

    @Override
    public void onMoreClick(String title, List<DiscoverModelItem> items) {
        // Built fresh on each click: a new list and adapter hold the group's tiles, two per row.
        RecyclerView all = new RecyclerView(requireContext());
        all.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        DefaultModelSpecialAdapter adapter = new DefaultModelSpecialAdapter(requireContext(), false);
        // Tiles in the dialog call back into onItemClick(DiscoverModelItem). That method does not
        // dismiss the dialog.
        adapter.setDiscoverItemClickListener(this);
        adapter.setContent(title, items);
        all.setAdapter(adapter);
        new AlertDialog.Builder(requireContext()).setTitle(title).setView(all).show();
    }

    @Override
    public void onItemClick(AdvancedStyleData.DataBean dataBean) {
        // An advanced entry takes the same path as a special tile, but passes the entry's text
        // instead of a model name.
        UrlUtil.goOuterChain(requireContext(), UrlUtil.formatUrl(dataBean.getUrl()), dataBean.getText());
    }
}
