/*
 * Holds app-wide search state: the current SearchFilter, a stream of favorite-toggle requests, and
 * the time zone used for dates. setFilter pushes into a BehaviorSubject seeded with an empty
 * default filter, so getFilter always returns a value and new observers of observeFilter first
 * receive the latest filter. toggleFavorite pushes into a PublishSubject, so only subscribers
 * present at that moment receive the event.
 */
package com.zenrator.android.data.search;

import com.zenrator.android.data.search.model.SearchFilter;
import com.zenrator.android.data.model.Event;

import rx.subjects.PublishSubject;

import java.util.Date;
import java.util.TimeZone;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public final class SearchRepository {
    public static final SearchRepository INSTANCE = new SearchRepository();
    /**
     * The default has an empty query, a date range with both ends null, no categories, and the
     * enabled flag false.
     */
    private static final SearchFilter defaultFilter = new SearchFilter("", new Pair<Date, Date>(null, null), CollectionsKt.emptyList(), false);
    private static final BehaviorSubject<SearchFilter> filterSubject = BehaviorSubject.create(defaultFilter);
    private static final PublishSubject<Event> favoriteToggleSubject = PublishSubject.create();
    /**
     * Set from the device default when the class loads. setTimeZone replaces it for later readers
     * but notifies no observer.
     */
    private static TimeZone timeZone;

    static {
        TimeZone timeZone = TimeZone.getDefault();
        Intrinsics.checkExpressionValueIsNotNull(timeZone, "TimeZone.getDefault()");
        SearchRepository.timeZone = timeZone;
    }

    private SearchRepository() {
    }

    public final SearchFilter getDefaultFilter() {
        return defaultFilter;
    }

    public final void toggleFavorite(Event event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        favoriteToggleSubject.onNext(event);
    }

    public final void setFilter(SearchFilter searchFilter) {
        Intrinsics.checkParameterIsNotNull(searchFilter, "filter");
        filterSubject.onNext(searchFilter);
    }

    public final void setTimeZone(TimeZone timeZone) {
        Intrinsics.checkParameterIsNotNull(timeZone, "<set-?>");
        SearchRepository.timeZone = timeZone;
    }

    public final TimeZone getTimeZone() {
        return timeZone;
    }

    public final SearchFilter getFilter() {
        BehaviorSubject<SearchFilter> subject = filterSubject;
        Intrinsics.checkExpressionValueIsNotNull(subject, "filterSubject");
        // Not null, because the subject starts with defaultFilter and setFilter rejects null.
        Object value = subject.getValue();
        Intrinsics.checkExpressionValueIsNotNull(value, "filterSubject.value");
        return (SearchFilter) value;
    }

    public final Observable<SearchFilter> observeFilter() {
        // asObservable hides the subject, so callers can subscribe but cannot push values
        // themselves.
        Observable<SearchFilter> asObservable = filterSubject.asObservable();
        Intrinsics.checkExpressionValueIsNotNull(asObservable, "filterSubject.asObservable()");
        return asObservable;
    }

    public final Observable<Event> observeFavoriteToggles() {
        Observable<Event> asObservable = favoriteToggleSubject.asObservable();
        Intrinsics.checkExpressionValueIsNotNull(asObservable, "favoriteToggleSubject.asObservable()");
        return asObservable;
    }
}
