/*
 * Fills a plain ViewGroup with one inflated child per item, reusing children by index instead of
 * recycling them. setItems copies the list and calls updateViews, which walks the items, binds the
 * child already at each index or inflates and appends a new one, and then removes surplus
 * children. Each child keeps its ViewHolder in its view tag, so the subclass's createViewHolder
 * runs once per child and bindViewHolder runs on every update.
 */
package com.zenrator.android.ui.misc.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemListAdapter<T, VH extends ItemListAdapter.ViewHolder> {
    private List<T> items;

    private ViewGroup container;

    private int layoutId;

    public ItemListAdapter(int layoutId, ViewGroup container) {
        this.layoutId = layoutId;
        this.container = container;
        this.items = new ArrayList<>();
    }

    public void setItems(List<T> newItems) {
        // The list is copied, so later changes to the caller's list have no effect until setItems
        // is called again.
        items = new ArrayList<>(newItems);

        updateViews();
    }

    protected void updateViews() {
        for (int i = 0; i < items.size(); i++) {
            View currentView = container.getChildAt(i);
            // getChildAt returns null past the last child, which marks the index as needing a new
            // inflated view.
            boolean isNewView = currentView == null;
            currentView = createOrBindView(currentView, container, i);
            if (isNewView)
                container.addView(currentView);
        }
        // For example, with 5 children and 3 items, this removes 2 views starting at index 3.
        if (items.size() < container.getChildCount())
            container.removeViews(items.size(), container.getChildCount() - items.size());
    }

    public abstract VH createViewHolder(View itemView);

    public abstract void bindViewHolder(VH holder, T item, int position);

    private View createOrBindView(View view, ViewGroup parent, int position) {
        ViewHolder holder;

        if (view == null) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(layoutId, parent, false);

            holder = createViewHolder(view);
            view.setTag(holder);
        } else {
            // Children at these indices must carry the ViewHolder tag that was set when this
            // adapter inflated them.
            holder = (ViewHolder) view.getTag();
        }
        bindViewHolder((VH) holder, items.get(position), position);

        return view;
    }

    public static abstract class ViewHolder<T> {
        public View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

}
