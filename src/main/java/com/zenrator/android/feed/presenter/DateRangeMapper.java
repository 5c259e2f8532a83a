/*
 * Extracts the date-range pair from a FeedFilter, and FilterRepository.getDateRange maps each
 * filter emission through the shared INSTANCE.
 */
package com.zenrator.android.feed.presenter;

import com.zenrator.android.data.model.FeedFilter;

import java.util.Date;

import kotlin.Pair;
import rx.functions.Func1;

final class DateRangeMapper<T, R> implements Func1<FeedFilter, Pair<Date, Date>> {
    public static final DateRangeMapper INSTANCE = new DateRangeMapper();

    @Override
    public final Pair<Date, Date> call(FeedFilter feedFilter) {
        return feedFilter.getDaterange();
    }
}
