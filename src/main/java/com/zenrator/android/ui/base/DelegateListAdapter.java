/*
 * Drives a RecyclerView from a list of items and renders each view type through an adapter
 * delegate taken from a map. setItems swaps the list and, after the first assignment, runs
 * DiffUtil through DiffCallback. DiffCallback turns DiffUtil's position-based questions into calls
 * to the subclass's areItemsTheSame, areContentsTheSame and getChangePayload. The item list starts
 * as null and is read by getItemCount, indexOf and the diff.
 */
package com.zenrator.android.ui.base;

import kotlin.jvm.functions.Function2;

import android.support.v7.widget.RecyclerView;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class DelegateListAdapter<T> extends com.hannesdorfmann.adapterdelegates3.ListDelegationAdapter<List<? extends T>> {

    /**
     * Each map key becomes the view type under which its delegate is registered with
     * delegatesManager.
     */
    public DelegateListAdapter(@NotNull Map<Integer, ? extends com.hannesdorfmann.adapterdelegates3.AdapterDelegate<List<T>>> delegates) {
        super();
        for (Map.Entry<Integer, ? extends com.hannesdorfmann.adapterdelegates3.AdapterDelegate<List<T>>> elem : delegates.entrySet()) {
            // The double cast drops the element wildcard so each delegate can be registered in delegatesManager
            // under its key; the types are unchecked.
            delegatesManager.addDelegate(elem.getKey(), (com.hannesdorfmann.adapterdelegates3.AdapterDelegate<List<? extends T>>) (com.hannesdorfmann.adapterdelegates3.AdapterDelegate) elem.getValue());
        }
    }

    @Override
    public int getItemCount() {
        List<? extends T> dataSource = this.items;
        // Before the first setItems the list is null, so the adapter reports zero rows instead of
        // failing.
        return dataSource == null ? 0 : dataSource.size();
    }

    public final int indexOf(T m) {
        // Precondition: setItems must have run first, otherwise items is null and this throws.
        return items.indexOf(m);
    }

    public void setItems(@NotNull List<? extends T> newItems) {
        // The old list is kept by reference. A caller that mutates the current list and passes the
        // same instance again diffs it against itself and gets no updates. The fragment avoids
        // this by passing a copy made by toList.
        final List<T> oldItems = (List<T>) items;
        this.items = newItems;
        // A first assignment has nothing to compare against, so it calls notifyDataSetChanged() instead of computing
        // a diff.
        if (oldItems == null) {
            notifyDataSetChanged();
        } else {
            // calculateDiff runs on the calling thread before dispatchUpdatesTo sends the insert,
            // remove, move and change notifications to this adapter.
            android.support.v7.util.DiffUtil.calculateDiff(new DiffCallback<>(
                    oldItems,
                    newItems,
                    this::areItemsTheSame,
                    this::areContentsTheSame,
                    this::getChangePayload
            )).dispatchUpdatesTo((RecyclerView.Adapter) this);
        }
    }

    public abstract boolean areItemsTheSame(T oldItem, T newItem);

    public abstract boolean areContentsTheSame(T oldItem, T newItem);

    /**
     * Returning null gives DiffUtil no payload, so a changed row is bound again in full. Override
     * this to return a partial-update object.
     */
    @Nullable
    public Object getChangePayload(T oldItem, T newItem) {
        return null;
    }


    /**
     * Each callback indexes oldItems with the old position and newItems with the new one. For
     * example, areItemsTheSame(2, 0) compares oldItems.get(2) with newItems.get(0).
     */
    private static final class DiffCallback<ITEM> extends android.support.v7.util.DiffUtil.Callback {

        private final List<ITEM> oldItems;

        private final List<ITEM> newItems;

        private final Function2<ITEM, ITEM, Boolean> itemsCompareFunc;

        private final Function2<ITEM, ITEM, Boolean> contentsCompareFunc;

        private final Function2<ITEM, ITEM, Object> payloadCreateFunc;

        public DiffCallback(final List<? extends ITEM> oldItems, final List<? extends ITEM> newItems,
                            Function2<? super ITEM, ? super ITEM, Boolean> itemsCompareFunc,
                            Function2<? super ITEM, ? super ITEM, Boolean> contentsCompareFunc,
                            Function2<? super ITEM, ? super ITEM, ? extends Object> payloadCreateFunc) {
            super();
            this.oldItems = (List<ITEM>) oldItems;
            this.newItems = (List<ITEM>) newItems;
            this.itemsCompareFunc = (Function2<ITEM, ITEM, Boolean>) itemsCompareFunc;
            this.contentsCompareFunc = (Function2<ITEM, ITEM, Boolean>) contentsCompareFunc;
            this.payloadCreateFunc = (Function2<ITEM, ITEM, Object>) payloadCreateFunc;
        }

        @Override
        public int getOldListSize() {
            return oldItems.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition,
                         int newItemPosition) {
            final ITEM oldItem = oldItems.get(oldItemPosition);
            final ITEM newItem = newItems.get(newItemPosition);
            return itemsCompareFunc.invoke(oldItem, newItem);
        }

        @Override
        public int getNewListSize() {
            return newItems.size();
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition,
                         int newItemPosition) {
            final ITEM oldItem = oldItems.get(oldItemPosition);
            final ITEM newItem = newItems.get(newItemPosition);
            return contentsCompareFunc.invoke(oldItem, newItem);
        }

        @Override
        @Nullable
        public Object getChangePayload(int oldItemPosition,
                        int newItemPosition) {
            final ITEM oldItem = oldItems.get(oldItemPosition);
            final ITEM newItem = newItems.get(newItemPosition);
            return payloadCreateFunc.invoke(oldItem, newItem);
        }
    }
}
