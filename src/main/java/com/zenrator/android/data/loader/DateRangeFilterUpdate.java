/*
 * Filter modifier that swaps in a new date range, given as a start and end Date pair, and leaves
 * the query, categories and free-only flag as they were; FeedFilterRepository.setDateRange builds
 * it.
 */
package com.zenrator.android.data.loader;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.zenrator.android.data.model.FeedFilter;

import java.util.Date;

final class DateRangeFilterUpdate extends Lambda<FeedFilter> implements Function1<FeedFilter,FeedFilter> {
    final Pair<Date,Date> daterange;

    DateRangeFilterUpdate(Pair daterange) {
        super(1);
        this.daterange = daterange;
    }

    @Override
    public final FeedFilter invoke(FeedFilter it) {
        // mask 13: only the date range changes
        return FeedFilter.copy$default(it, null, this.daterange, null, false, 13, null);
    }
}
