/*
 * Shows a vertical list of sections. Each section has a title and a divider tinted with the stored
 * theme color, above a two-column grid of items driven by a nested DefaultModelSpecialAdapter.
 * setContent replaces the section list, dropping sections that have no items, and then refreshes
 * everything. On each bind, a section's items go to its grid unchanged when there are 12 or fewer;
 * otherwise the first 11 go in with a "更多" placeholder cell, and the full list is passed along as
 * well. The click listener set on this adapter is handed down through each holder to its nested
 * grid adapter.
 */
package com.quavovik.tm_own_find.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.quavovik.tm_own_find.R;
import com.quavovik.tm_own_find.view.discover_new.DiscoverContract;
import com.quavovik.tm_own_find.view.discover_new.bean.DiscoverModelItem;
import com.quavovik.tm_own_find.view.discover_new.bean.DiscoverModelList;

import java.util.ArrayList;
import java.util.List;

public class DiscoverSpecialAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private DiscoverContract.DiscoverItemClickListener discoverItemClickListener;
    private final List<DiscoverModelList> discoverModelLists =new ArrayList<>();
    public DiscoverSpecialAdapter(Context context) {
        this.mContext = context;
    }
    public void setDiscoverItemClickListener(DiscoverContract.DiscoverItemClickListener discoverItemClickListener) {
        this.discoverItemClickListener = discoverItemClickListener;
    }
    /**
     * The list must be non-null. The old sections are cleared first, so the new list replaces them
     * instead of adding to them. Empty sections are skipped, so an adapter position can differ
     * from the index in the input list: for input [A(3 items), B(0), C(5)], position 1 is C.
     */
    public void setContent(List<DiscoverModelList> list) {
        discoverModelLists.clear();
        if (list.size()>0){
            for (int i=0;i<list.size();i++){
                if (list.get(i).getDiscoverModelItems().size()>0){
                    discoverModelLists.add(list.get(i));
                }
            }
        }
       notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
       // viewType is ignored and every row inflates the same layout with a DefaultViewHolder. The
       // style values returned by getItemViewType therefore only keep RecyclerView's recycling
       // pools separate per style.
       View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_default_style_special,parent,false);
        return new DefaultViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        Log.i("style1:",discoverModelLists.get(position).getStyle()+"");
        return discoverModelLists.get(position).getStyle();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DefaultViewHolder){
            // Color.parseColor throws IllegalArgumentException if the stored theme string is not a
            // parseable color, so binding depends on a valid value being saved.
            String color=TMSharedPUtil.getTMThemeColor(mContext);
            ((DefaultViewHolder) holder).title.setText(discoverModelLists.get(position).getModelTyeName());
            ((DefaultViewHolder) holder).title.setTextColor(Color.parseColor(color));
            ((DefaultViewHolder) holder).divider.setBackgroundColor(Color.parseColor(color));
            // Worked case: with 12 items, all 12 are shown (6 rows of 2). With 15 items, items
            // 0–10 plus one placeholder are shown, again 12 cells, and the whole 15-item list is
            // passed as the third argument.
            if(discoverModelLists.get(position).getDiscoverModelItems().size()  <= 12 ){
                ((DefaultViewHolder) holder).defaultModelAdapter.setContent(discoverModelLists.get(position).getModelTyeName(), discoverModelLists.get(position).getDiscoverModelItems());
            }else{
                List<DiscoverModelItem> items = new ArrayList<>();
                // Only 11 are copied so that the placeholder added below brings the grid to
                // exactly 12 cells.
                for( int i = 0; i < 11; i++  ) {
                    items.add(discoverModelLists.get(position).getDiscoverModelItems().get(i));
                }
                // The placeholder cell has the name "更多" and the image url "more" instead of real
                // item data.
                DiscoverModelItem item = new DiscoverModelItem();
                item.setModelName("更多");
                item.setImageUrl("more");
                items.add(item);
                ((DefaultViewHolder) holder).defaultModelAdapter.setContent(discoverModelLists.get(position).getModelTyeName(), items,discoverModelLists.get(position).getDiscoverModelItems());
            }
            ((DefaultViewHolder) holder).setDiscoverItemClickListener(discoverItemClickListener);
        }

    }
    /**
     * The grid's layout manager and nested adapter are built once, when the holder is created.
     * Rebinding only swaps the grid's content through setContent, which avoids building a new
     * adapter for each bind.
     */
    class DefaultViewHolder extends RecyclerView.ViewHolder{
        TextView title;
        TextView divider;
        RecyclerView recyclerView;
        DefaultModelSpecialAdapter defaultModelAdapter;
        DiscoverContract.DiscoverItemClickListener mDiscoverItemClickListener;
        public DefaultViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.content_title_text);
            divider = itemView.findViewById(R.id.content_title_diliver);
            recyclerView = itemView.findViewById(R.id.default_content_rv);
            GridLayoutManager manager = new GridLayoutManager(mContext, 2);
            recyclerView.setLayoutManager(manager);
            defaultModelAdapter  = new DefaultModelSpecialAdapter (mContext,true);
            recyclerView.setAdapter(defaultModelAdapter);
        }
        public void setDiscoverItemClickListener(DiscoverContract.DiscoverItemClickListener discoverItemClickListener) {
            this.mDiscoverItemClickListener = discoverItemClickListener;
            if (defaultModelAdapter!=null){
                defaultModelAdapter.setDiscoverItemClickListener(mDiscoverItemClickListener);
            }
        }
    }

    /**
     * Enables swipe-to-refresh only when isBottom is true. It does nothing until a layout has been
     * supplied through setSwipeRefreshLayout.
     */
    private void enableDisableSwipeRefresh(boolean isBottom) {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(isBottom);
        }
    }

    @Override
    public int getItemCount() {
        Log.i("style1:",discoverModelLists.size()+"size");
        return discoverModelLists.size();
    }

    private SwipeRefreshLayout mSwipeRefreshLayout;

    public void setSwipeRefreshLayout(SwipeRefreshLayout mSwipeRefreshLayout) {
        this.mSwipeRefreshLayout = mSwipeRefreshLayout;
    }
}
