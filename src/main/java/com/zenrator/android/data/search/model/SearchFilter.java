/*
 * Holds one search's query text, date range, category ids and enabled flag in final fields. The
 * constructor rejects null for the query, range and list, but either end of the date range may be
 * null, as in SearchRepository's default filter.
 */
package com.zenrator.android.data.search.model;

import java.util.Date;
import java.util.List;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class SearchFilter {
    private final Pair<Date, Date> dateRange;
    private final boolean enabled;
    private final List<Long> categories;
    private final String query;

    public SearchFilter(String query, Pair<? extends Date, ? extends Date> dateRange, List<Long> categories, boolean enabled) {
        Intrinsics.checkParameterIsNotNull(query, "query");
        Intrinsics.checkParameterIsNotNull(dateRange, "daterange");
        Intrinsics.checkParameterIsNotNull(categories, "categories");
        this.query = query;
        // Unchecked cast from the wildcard type. Kotlin's Pair is read-only, so storing Date
        // subtypes under Pair<Date, Date> cannot let a wrong type be written in.
        this.dateRange = (Pair<Date, Date>) dateRange;
        // The list is stored as given, so later changes the caller makes to it show through
        // getCategories.
        this.categories = categories;
        this.enabled = enabled;
    }

    public final String getQuery() {
        return this.query;
    }

    public final Pair<Date, Date> getDateRange() {
        return this.dateRange;
    }

    public final List<Long> getCategories() {
        return this.categories;
    }

    public final boolean getEnabled() {
        return this.enabled;
    }
}
