package com.zenrator.android.ui.base;

import a.c.a.c_2;

import android.support.v7.widget.RecyclerView;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Adapter over the list stored in b, with rendering handled by delegates registered under integer
 * keys.
 */
public abstract class DelegateListAdapter<T> extends com.a.a.a_2<List<? extends T>> {

    public DelegateListAdapter(@NotNull Map<Integer, ? extends com.a.a.b_2<List<T>>> delegates) {
        super();
        for (Map.Entry<Integer, ? extends com.a.a.b_2<List<T>>> elem : delegates.entrySet()) {
            // The double cast drops the element wildcard so each delegate can be registered in a_6
            // under its key; the types are unchecked.
            a_6.a(elem.getKey(), (com.a.a.b_2<List<? extends T>>) (com.a.a.b_2) elem.getValue());
        }
    }

    @Override
    public int a() {
        List<? extends T> dataSource = this.b;
        // Reports 0 until setItems has supplied a first list.
        return dataSource == null ? 0 : dataSource.size();
    }

    public final int indexOf(T m) {
        // Precondition: setItems must have run first, otherwise b is null and this throws.
        return b.indexOf(m);
    }

    public void setItems(@NotNull List<? extends T> newItems) {
        // The old list is kept for comparison, and the new one is stored before the diff, so the
        // adapter already reports the new list while changes are applied.
        final List<T> oldItems = (List<T>) b;
        this.b = newItems;
        // A first assignment has nothing to compare against, so it calls d() instead of computing
        // a diff.
        if (oldItems == null) {
            d();
        } else {
            // Compares old and new lists with the subclass callbacks and dispatches the resulting
            // changes to this adapter.
            android.support.v7.f.b_2.a(new DiffCallback<>(
                    oldItems,
                    newItems,
                    this::areItemsTheSame,
                    this::areContentsTheSame,
                    this::getChangePayload
            )).a((RecyclerView.a_2) this);
        }
    }

    /**
     * Decides whether two entries are the same element, so it can be matched across the old and
     * new lists.
     */
    public abstract boolean areItemsTheSame(T oldItem, T newItem);

    /**
     * Returning false marks a matched entry as changed.
     */
    public abstract boolean areContentsTheSame(T oldItem, T newItem);

    @Nullable
    public Object getChangePayload(T oldItem, T newItem) {
        return null;
    }


    /**
     * Bridges both lists and the three comparison methods; positions index oldItems and newItems
     * respectively.
     */
    private static final class DiffCallback<ITEM> extends android.support.v7.f.b_2.a_2 {

        private final List<ITEM> oldItems;

        private final List<ITEM> newItems;

        private final c_2<ITEM, ITEM, Boolean> itemsCompareFunc;

        private final c_2<ITEM, ITEM, Boolean> contentsCompareFunc;

        private final c_2<ITEM, ITEM, Object> payloadCreateFunc;

        public DiffCallback(final List<? extends ITEM> oldItems, final List<? extends ITEM> newItems,
                            c_2<? super ITEM, ? super ITEM, Boolean> itemsCompareFunc,
                            c_2<? super ITEM, ? super ITEM, Boolean> contentsCompareFunc,
                            c_2<? super ITEM, ? super ITEM, ? extends Object> payloadCreateFunc) {
            super();
            this.oldItems = (List<ITEM>) oldItems;
            this.newItems = (List<ITEM>) newItems;
            this.itemsCompareFunc = (c_2<ITEM, ITEM, Boolean>) itemsCompareFunc;
            this.contentsCompareFunc = (c_2<ITEM, ITEM, Boolean>) contentsCompareFunc;
            this.payloadCreateFunc = (c_2<ITEM, ITEM, Object>) payloadCreateFunc;
        }

        @Override
        public int a() {
            return oldItems.size();
        }

        @Override
        public boolean a(int oldItemPosition,
                         int newItemPosition) {
            final ITEM oldItem = oldItems.get(oldItemPosition);
            final ITEM newItem = newItems.get(newItemPosition);
            return itemsCompareFunc.a(oldItem, newItem);
        }

        @Override
        public int b() {
            return newItems.size();
        }

        @Override
        public boolean b(int oldItemPosition,
                         int newItemPosition) {
            final ITEM oldItem = oldItems.get(oldItemPosition);
            final ITEM newItem = newItems.get(newItemPosition);
            return contentsCompareFunc.a(oldItem, newItem);
        }

        @Override
        @Nullable
        public Object c(int oldItemPosition,
                        int newItemPosition) {
            final ITEM oldItem = oldItems.get(oldItemPosition);
            final ITEM newItem = newItems.get(newItemPosition);
            return payloadCreateFunc.a(oldItem, newItem);
        }
    }
}
