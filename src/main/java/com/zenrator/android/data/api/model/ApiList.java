/*
 * One page of API results: the results list, a count, and previous and next values. Only results
 * is null-checked, so previous and next may be null.
 */
package com.zenrator.android.data.api.model;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ApiList<T> implements ApiModel {
    private final int count;
    private final String next;
    private final String previous;
    private final List<T> results;

    public ApiList(String previous, String next, int count, List<? extends T> results) {
        Intrinsics.checkParameterIsNotNull(results, "results");
        this.previous = previous;
        this.next = next;
        this.count = count;
        // An unchecked cast that widens List<? extends T> to List<T> without copying, so the field
        // shares the caller's list.
        this.results = (List<T>) results;
    }

    public final int getCount() {
        return this.count;
    }

    public final String getNext() {
        return this.next;
    }

    public final String getPrevious() {
        return this.previous;
    }

    public final List<T> getResults() {
        return this.results;
    }
}
