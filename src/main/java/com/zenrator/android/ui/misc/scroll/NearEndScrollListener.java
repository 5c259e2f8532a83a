/*
 * Invokes the action on every scroll event for which ViewUtils.isNearEnd returns true for the
 * linear layout manager with the argument 3. Nothing suppresses repeats, so the receiver must
 * tolerate several calls while the list stays near its end.
 */
package com.zenrator.android.ui.misc.scroll;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zenrator.android.ui.misc.ViewUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NearEndScrollListener extends RecyclerView.OnScrollListener {
    private final Function0<Unit> onNearEnd;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) throws IllegalStateException {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only LinearLayoutManager is accepted, and any other manager throws on the first scroll.
        LinearLayoutManager lm = (LinearLayoutManager)(!(layoutManager instanceof LinearLayoutManager)?null:layoutManager);
        if(lm == null) {
            throw new IllegalStateException("DisplayedItemsScrollListener can be used only with LinearLayoutManager");
        } else {
            if(ViewUtils.isNearEnd(lm, 3)) {
                this.onNearEnd.invoke();
            }

        }
    }

    public NearEndScrollListener(Function0<Unit> action) {
        super();
        this.onNearEnd = action;
    }
}
