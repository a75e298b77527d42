/*
 * Lists the graphic entries of one live. load fetches them for the live_id argument into a
 * MultiTypeAdapter whose linker picks a row binder for each item. The binders receive this
 * fragment as their GraphicCallBack, so edit and delete requests come back here, go to the server,
 * and on success call load again through reload. The list field also marks whether the view is
 * alive: onDestroyView clears it, and callbacks that arrive later then leave the adapter alone.
 */
package com.pelbelio.news.mobile.live_xm.graphic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.pelbelio.news.mobile.base.util.ToastUtil;
import com.pelbelio.news.mobile.live_xm.GraphicCallBack;
import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.adapter.LiveImg1Adapter;
import com.pelbelio.news.mobile.live_xm.adapter.LiveImgVideoAdapter;
import com.pelbelio.news.mobile.live_xm.api.Api;
import com.pelbelio.news.mobile.live_xm.pojo.GraphicInfo;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 图文直播页：有视频块的条目用LiveImgVideoAdapter，其余用LiveImg1Adapter；编辑文字、删除后重新取列表
 */
public class GraphicLiveFragment extends Fragment implements GraphicCallBack {
    private final MultiTypeAdapter adapter = new MultiTypeAdapter();
    private RecyclerView list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = requireArguments().getString("title");
        // The linker index follows the order given to to(). Index 0, LiveImg1Adapter, is used when
        // type 3 blocks yield no strings; index 1, LiveImgVideoAdapter, is used when they yield at
        // least one.
        adapter.register(GraphicInfo.class).to(new LiveImg1Adapter(this, title), new LiveImgVideoAdapter(this, title))
                .withLinker((position, item) -> blocks(item, 3).isEmpty() ? 0 : 1);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(adapter);
        load();
        return list;
    }

    /** 某类内容块的全部内容 */
    private static List<String> blocks(GraphicInfo item, int type) {
        // Concatenates, in order, the strings of every block of the given type. Blocks with null
        // content are skipped, so the result is empty, never null, when nothing matches.
        List<String> contents = new ArrayList<>();
        for (GraphicInfo.ContentBean block : item.getContent()) {
            if (block.getType() == type && block.getContent() != null) {
                contents.addAll(block.getContent());
            }
        }
        return contents;
    }

    private void load() {
        Api api = Api.get(requireContext());
        api.call(api.service.graphicList(requireArguments().getString("live_id")), new TypeToken<List<GraphicInfo>>() {
        }.getType(), (Api.Callback<List<GraphicInfo>>) items -> {
            // A reply that arrives after onDestroyView, or a null data reply, is dropped.
            if (list != null && items != null) {
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Shared by edit and delete. On success it reloads the list only while the view exists; on
     * failure it toasts the server message.
     */
    private final Api.Callback<Object> reload = new Api.Callback<Object>() {
        @Override
        public void onData(Object data) {
            if (list != null) {
                load();
            }
        }

        @Override
        public void onFail(String msg) {
            ToastUtil.showToast(msg);
        }
    };

    @Override
    public void onChildListener(GraphicInfo item) {
        EditText text = new EditText(requireContext());
        // Type 1 strings are joined with no separator, e.g. "Hi " and "there" prefill "Hi there";
        // the edited text goes back as one string.
        text.setText(String.join("", blocks(item, 1)));
        new AlertDialog.Builder(requireContext()).setView(text).setNegativeButton(R.string.biz_live_xm_cancel, null)
                .setPositiveButton(R.string.biz_live_xm_ok, (dialog, which) -> {
                    Api api = Api.get(requireContext());
                    // Sends the item id and the dialog's current text; the list refreshes only
                    // after the server accepts the edit.
                    api.call(api.service.graphicEdit(item.getId(), text.getText().toString()), Object.class, reload);
                }).show();
    }

    @Override
    public void onChildDeleteListener(GraphicInfo item) {
        Api api = Api.get(requireContext());
        api.call(api.service.graphicDelete(item.getId()), Object.class, reload);
    }

    @Override
    public void onDestroyView() {
        // Cleared here so that late callbacks from load and reload see the view is gone.
        list = null;
        super.onDestroyView();
    }
}
