/*
 * Reports each adapter position through the callback the first time it falls inside the visible
 * range during scrolling. Positions seen once stay in shownPositions for the listener's lifetime,
 * so each position is reported at most once per listener instance.
 */
package com.zenrator.android.ui.misc.scroll;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.IntRange;

public final class DisplayedItemsScrollListener extends RecyclerView.OnScrollListener {
    private final Set<Integer> shownPositions = new LinkedHashSet<>();
    private final Function1<Integer, Unit> onItemShown;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) throws IllegalStateException {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Any layout manager that is not a LinearLayoutManager causes an exception on the first
        // scroll event.
        LinearLayoutManager manager = (LinearLayoutManager)(!(layoutManager instanceof LinearLayoutManager)?null:layoutManager);
        if(manager == null) {
            throw new IllegalStateException("DisplayedItemsScrollListener can be used only with LinearLayoutManager");
        } else {
            int first = manager.findFirstVisibleItemPosition();
            int last = manager.findLastVisibleItemPosition();
            // Visible positions that have not been reported yet
            List<Integer> newPositions = CollectionsKt.minus(new IntRange(first, last), shownPositions);
            // For example, with positions 3 to 6 visible and 0 to 4 already shown, only 5 and 6
            // are reported, in ascending order.
            for (Integer position : newPositions) {
                this.onItemShown.invoke(position);
            }

            // Positions are recorded after the callbacks, so an exception thrown by the callback
            // leaves them unrecorded.
            this.shownPositions.addAll(newPositions);
        }
    }

    public DisplayedItemsScrollListener(Function1<? super Integer, Unit> action) {
        super();
        this.onItemShown = (Function1<Integer, Unit>) action;
    }
}
