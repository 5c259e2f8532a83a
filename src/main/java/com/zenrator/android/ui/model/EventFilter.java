/*
 * Bundles a search query, a UiFilter and a pair of dates into one immutable value that is compared
 * field by field. The no-argument constructor goes through the mask constructor with every default
 * bit set, giving an empty query, a filter with two empty lists and freeOnly false, and a pair
 * holding two nulls. The dates and the UiFilter are stored as the references passed in, so
 * equality and hashing read their current contents.
 */
package com.zenrator.android.ui.model;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import java.util.Date;

public final class EventFilter extends ListItem {
    private final String query;

    private final UiFilter filter;

    private final Pair<Date, Date> daterange;

    public EventFilter() {
        // Mask 7 is 1|2|4, so all three ternaries in the mask constructor pick the default and the
        // null arguments are not read.
        this(null, null, null, 7, null);
    }

    public EventFilter(String query, UiFilter filter, Pair<? extends Date, ? extends Date> daterange) {
        super();
        // Each reference must be non-null. The Pair itself is checked, but its two dates may be
        // null, as the default pair shows.
        Intrinsics.checkParameterIsNotNull(query, "query");
        Intrinsics.checkParameterIsNotNull(filter, "filter");
        Intrinsics.checkParameterIsNotNull(daterange, "daterange");
        this.query = query;
        this.filter = filter;
        // The cast only widens the generic type. The pair is stored as passed.
        this.daterange = (Pair)daterange;
    }

    // Fills in default values for the arguments whose bit is set in mask.
    public EventFilter(String query, UiFilter filter, Pair daterange, int mask, DefaultConstructorMarker marker) {
        // Each call builds new default instances: a UiFilter with both lists from emptyList() and
        // freeOnly false, and a Pair holding two nulls.
        this((mask & 1) != 0 ? "" : query,
                (mask & 2) != 0 ? new UiFilter(CollectionsKt.emptyList(), CollectionsKt.emptyList(), false) : filter,
                (mask & 4) != 0 ? new Pair(null, null) : daterange);
    }

    public final String getQuery() {
        return this.query;
    }

    public final UiFilter getFilter() {
        return this.filter;
    }

    public final Pair<Date, Date> getDaterange() {
        return this.daterange;
    }

    public boolean equals(Object other) {
        boolean result;
        if(this != other) {
            // Intrinsics.areEqual is null-safe and delegates to each field's equals. Two separate
            // filters with equal content therefore compare equal.
            if(other instanceof EventFilter && Intrinsics.areEqual(this.query, ((EventFilter)other).query) && Intrinsics.areEqual(this.filter, ((EventFilter)other).filter) && Intrinsics.areEqual(this.daterange, ((EventFilter)other).daterange)) {
                result = true;
                return result;
            }

            result = false;
        } else {
            result = true;
        }

        return result;
    }

    public int hashCode() {
        String queryValue = this.query;
        int rangeHash = 0;
        int queryHash;
        if(queryValue != null) {
            queryHash = queryValue.hashCode();
        } else {
            queryHash = 0;
        }

        UiFilter filterValue = this.filter;
        int filterHash;
        if(filterValue != null) {
            filterHash = filterValue.hashCode();
        } else {
            filterHash = 0;
        }

        Pair rangeValue = this.daterange;
        if(rangeValue != null) {
            rangeHash = rangeValue.hashCode();
        }

        // Expands to queryHash*961 + filterHash*31 + rangeHash, wrapping on int overflow. For
        // example, an empty query has hash 0, so the result then rests on the filter and the date
        // pair alone.
        return (filterHash + queryHash * 31) * 31 + rangeHash;
    }

    public String toString() {
        return "UiFeedParameters(query=" + this.query + ", filter=" + this.filter + ", daterange=" + this.daterange + ")";
    }
}
