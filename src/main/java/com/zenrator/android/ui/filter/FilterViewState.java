/*
 * Immutable wrapper around one UiFilter that serves as the filter screen's view state; it is
 * compared, hashed and printed by that filter alone. The constructor throws on a null filter.
 */
package com.zenrator.android.ui.filter;

import com.zenrator.android.ui.base.mvp.MvpView;
import com.zenrator.android.ui.model.UiFilter;

import kotlin.jvm.internal.Intrinsics;

public final class FilterViewState implements MvpView.ViewState {
    private final UiFilter filter;

    public final UiFilter getFilter() {
        return this.filter;
    }

    public FilterViewState(UiFilter filter) {
        Intrinsics.checkParameterIsNotNull(filter, "filter");
        this.filter = filter;
    }

    @Override
    public boolean equals(Object other) {
        // Two states are equal when they are the same object or both wrap equal filters;
        // Intrinsics.areEqual also treats two nulls as equal.
        if (this != other) {
            if (other instanceof FilterViewState) {
                FilterViewState otherState = (FilterViewState) other;
                if (Intrinsics.areEqual(this.filter, otherState.filter)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        UiFilter currentFilter = this.filter;
        // Agrees with equals: equal filters give equal hash codes.
        return currentFilter != null ? currentFilter.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "FilterViewState(filter=" + this.filter + ")";
    }
}
