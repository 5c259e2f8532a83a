/*
 * Bundles a feed's search criteria: query text, a date range whose two ends may each be null, a
 * list of category ids and a free-only flag. getStartDate turns a missing start into the current
 * time, while getEndDate and getDaterange return what was stored. copy and copy$default build
 * changed filters, and equals and hashCode cover all four fields.
 */
package com.zenrator.android.data.model;

import java.util.Date;
import java.util.List;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FeedFilter {
    @NotNull
    private final String query;
    @NotNull
    private final Pair<Date, Date> daterange;
    @NotNull
    private final List<Long> categories;
    private final boolean freeOnly;

    public FeedFilter(@NotNull String query, @NotNull Pair<? extends Date, ? extends Date> daterange, @NotNull List<Long> categories, boolean freeOnly) {
        Intrinsics.checkParameterIsNotNull(query, "query");
        Intrinsics.checkParameterIsNotNull(daterange, "daterange");
        Intrinsics.checkParameterIsNotNull(categories, "categories");
        this.query = query;
        // The cast widens the wildcard pair to Pair<Date, Date>; this class only reads from it.
        this.daterange = (Pair<Date, Date>) daterange;
        this.categories = categories;
        this.freeOnly = freeOnly;
    }

    @NotNull
    public final FeedFilter copy(@NotNull String query, @NotNull Pair<? extends Date, ? extends Date> daterange, @NotNull List<Long> categories, boolean freeOnly) {
        Intrinsics.checkParameterIsNotNull(query, "query");
        Intrinsics.checkParameterIsNotNull(daterange, "daterange");
        Intrinsics.checkParameterIsNotNull(categories, "categories");
        return new FeedFilter(query, daterange, categories, freeOnly);
    }

    // every argument whose bit is set in mask is replaced by the current value
    public static FeedFilter copy$default(FeedFilter filter, String query, Pair daterange, List categories, boolean freeOnly, int mask, Object marker) {
        // The bits are 1 for query, 2 for daterange, 4 for categories and 8 for freeOnly. For
        // example, mask 7 keeps the first three from filter and takes freeOnly from the argument.
        if ((mask & 1) != 0) {
            query = filter.query;
        }

        if ((mask & 2) != 0) {
            daterange = filter.daterange;
        }

        if ((mask & 4) != 0) {
            categories = filter.categories;
        }

        if ((mask & 8) != 0) {
            freeOnly = filter.freeOnly;
        }

        return filter.copy(query, daterange, categories, freeOnly);
    }

    @NotNull
    public final Date getStartDate() {
        // A null start is replaced by a new Date for the moment of this call, so two calls can
        // return different times, and the stored pair keeps its null.
        Date start = this.daterange.getFirst();
        if (start == null) {
            start = new Date();
        }

        return start;
    }

    @Nullable
    public final Date getEndDate() {
        // Null when the pair's second value is null; unlike the start, no default is applied.
        return this.daterange.getSecond();
    }

    @NotNull
    public final String getQuery() {
        return this.query;
    }

    @NotNull
    public final Pair<Date, Date> getDaterange() {
        // Returns the raw pair, so its first value can still be null even though getStartDate
        // never returns null.
        return this.daterange;
    }

    @NotNull
    public final List<Long> getCategories() {
        return this.categories;
    }

    public final boolean isFreeOnly() {
        return this.freeOnly;
    }

    public String toString() {
        return "FeedFilter(query=" + this.query + ", daterange=" + this.daterange + ", categories=" + this.categories + ", freeOnly=" + this.freeOnly + ")";
    }

    public int hashCode() {
        String query = this.query;
        // Computes ((query * 31 + range) * 31 + categories) * 31, plus 1 or 0 for freeOnly, using
        // each part's hash.
        int result = (query != null ? query.hashCode() : 0) * 31;
        Pair<Date, Date> daterange = this.daterange;
        result = (result + (daterange != null ? daterange.hashCode() : 0)) * 31;
        List<Long> categories = this.categories;
        result = (result + (categories != null ? categories.hashCode() : 0)) * 31;
        return result + (this.freeOnly ? 1 : 0);
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof FeedFilter) {
                FeedFilter filter = (FeedFilter)other;
                // Pair equality compares both ends, so a null start equals only a null start, even
                // though getStartDate would report the current time for it.
                if (Intrinsics.areEqual(this.query, filter.query) && Intrinsics.areEqual(this.daterange, filter.daterange) && Intrinsics.areEqual(this.categories, filter.categories) && this.freeOnly == filter.freeOnly) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
