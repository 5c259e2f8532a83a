/*
 * Wraps one page of results with a flag that tells whether another page follows; equality and hash
 * use both.
 */
package com.zenrator.android.data.model;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class FeedPage<T> {
    @NotNull
    private final List<T> items;
    private final boolean hasNext;

    public FeedPage(@NotNull List<? extends T> items, boolean hasNext) {
        Intrinsics.checkParameterIsNotNull(items, "items");
        // The List<? extends T> is cast to List<T> and kept by reference; no copy is made.
        this.items = (List<T>) items;
        this.hasNext = hasNext;
    }

    @NotNull
    public final List<T> getItems() {
        return this.items;
    }

    public final boolean hasNext() {
        return this.hasNext;
    }

    public String toString() {
        return "FeedPage(items=" + this.items + ", hasNext=" + this.hasNext + ")";
    }

    public int hashCode() {
        List<T> items = this.items;
        int result = (items != null ? items.hashCode() : 0) * 31;
        return result + (this.hasNext ? 1 : 0);
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof FeedPage) {
                FeedPage<?> page = (FeedPage<?>)other;
                // T is not checked at runtime, so pages of different element types compare by
                // their lists alone. For example, two empty pages with the same hasNext are equal.
                if (Intrinsics.areEqual(this.items, page.items) && this.hasNext == page.hasNext) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
