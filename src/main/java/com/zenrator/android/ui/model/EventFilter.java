package com.zenrator.android.ui.model;

import a.a.i;
import a.c.b.g;
import a.c.b.k;
import a.e_2;
import java.util.Date;

/**
 * Holds a query, a UiFilter and a daterange. All three take part in equals and hashCode.
 */
public final class EventFilter extends ListItem {
    private final String query;

    private final UiFilter filter;

    private final e_2<Date, Date> daterange;

    public EventFilter() {
        // Mask 7 sets bits 1, 2 and 4, so all three fields take their values from the defaulting
        // constructor.
        this(null, null, null, 7, null);
    }

    public EventFilter(String query, UiFilter filter, e_2<? extends Date, ? extends Date> daterange) {
        super();
        k.b(query, "query");
        k.b(filter, "filter");
        k.b(daterange, "daterange");
        this.query = query;
        this.filter = filter;
        this.daterange = (e_2)daterange;
    }

    // Fills in default values for the arguments whose bit is set in mask.
    public EventFilter(String query, UiFilter filter, e_2 daterange, int mask, g marker) {
        // Each call builds new default instances: a UiFilter with both lists from i.a() and
        // freeOnly false, and an e_2 holding two nulls.
        this((mask & 1) != 0 ? "" : query,
                (mask & 2) != 0 ? new UiFilter(i.a(), i.a(), false) : filter,
                (mask & 4) != 0 ? new e_2(null, null) : daterange);
    }

    public final String getQuery() {
        return this.query;
    }

    public final UiFilter getFilter() {
        return this.filter;
    }

    public final e_2<Date, Date> getDaterange() {
        return this.daterange;
    }

    public boolean equals(Object other) {
        boolean result;
        if(this != other) {
            if(other instanceof EventFilter && k.a(this.query, ((EventFilter)other).query) && k.a(this.filter, ((EventFilter)other).filter) && k.a(this.daterange, ((EventFilter)other).daterange)) {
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

        e_2 rangeValue = this.daterange;
        if(rangeValue != null) {
            rangeHash = rangeValue.hashCode();
        }

        // Combined as (query * 31 + filter) * 31 + range, which is the same order that equals
        // checks.
        return (filterHash + queryHash * 31) * 31 + rangeHash;
    }

    public String toString() {
        return "UiFeedParameters(query=" + this.query + ", filter=" + this.filter + ", daterange=" + this.daterange + ")";
    }
}
