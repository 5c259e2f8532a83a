/*
 * Immutable snapshot of a feed screen. It holds whether a refresh is running, whether more pages
 * exist, the items shown, the active filter and an optional error. Equality and the hash code
 * cover all five fields, so states built from equal lists and filters are equal.
 */
package com.zenrator.android.ui.events;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.zenrator.android.ui.base.mvp.MvpView;
import com.zenrator.android.ui.model.EventFilter;
import com.zenrator.android.ui.model.ListItem;

import java.io.IOException;
import java.util.List;

public final class FeedViewState implements MvpView.ViewState {
    private final boolean isRefreshing;
    private final boolean hasNext;
    private final List<ListItem> data;
    private final EventFilter filter;
    private final Throwable error;

    public FeedViewState(boolean isRefreshing, boolean hasNext, List<? extends ListItem> data, EventFilter filter, Throwable error) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        Intrinsics.checkParameterIsNotNull(filter, "filter");
        this.isRefreshing = isRefreshing;
        this.hasNext = hasNext;
        // The caller's list is stored as given, with no copy. Later changes to that list show
        // through this state.
        this.data = (List<ListItem>) data;
        this.filter = filter;
        this.error = error;
    }

    // Default-argument constructor: bit 16 of the mask leaves the error unset
    public FeedViewState(boolean isRefreshing, boolean hasNext, List data, EventFilter filter, Throwable error, int mask, DefaultConstructorMarker marker) {
        // Only bit 16 is read here. For example, mask 16 gives a null error whatever was passed,
        // and mask 0 keeps the passed error.
        this(isRefreshing, hasNext, data, filter, (mask & 16) != 0 ? (Throwable) null : error);
    }

    public final boolean isRefreshing() {
        return isRefreshing;
    }

    public final boolean getHasNext() {
        return hasNext;
    }

    public final List<ListItem> getData() {
        return data;
    }

    public final EventFilter getFilter() {
        return filter;
    }

    /**
     * Returns true when there is no error, or when the error is not an IOException. For example,
     * null gives true, a SocketTimeoutException (an IOException subclass) gives false, and an
     * IllegalStateException gives true.
     */
    public final boolean isNotNetworkError() {
        return error == null || !(error instanceof IOException);
    }

    public final Throwable getError() {
        return error;
    }

    @Override
    public String toString() {
        return "FeedViewState(isRefreshing=" + isRefreshing + ", hasNext=" + hasNext + ", data=" + data + ", filter=" + filter + ", error=" + error + ")";
    }

    @Override
    public int hashCode() {
        // Booleans count as 1 or 0. Each step multiplies by 31 before adding the next field. data
        // and filter are non-null by construction, so only error can add 0 for a null.
        int result = isRefreshing ? 1 : 0;
        result = result * 31 + (hasNext ? 1 : 0);
        result = result * 31 + (data != null ? data.hashCode() : 0);
        result = result * 31 + (filter != null ? filter.hashCode() : 0);
        result = result * 31 + (error != null ? error.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof FeedViewState) {
                FeedViewState that = (FeedViewState)other;
                if (this.isRefreshing == that.isRefreshing && this.hasNext == that.hasNext && Intrinsics.areEqual(this.data, that.data) && Intrinsics.areEqual(this.filter, that.filter) && Intrinsics.areEqual(this.error, that.error)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
