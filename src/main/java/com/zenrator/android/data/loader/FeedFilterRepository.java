/*
 * Reads and writes the feed filter held in the shared SearchRepository session and converts
 * between its SearchFilter form and FeedFilter. Each setter builds a modifier that changes some
 * fields and passes it to updateFilter, which takes the current filter, applies the modifier and
 * writes the result back through setFilter. Writes happen only when the returned Observable is
 * subscribed.
 */
package com.zenrator.android.data.loader;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import rx.Observable;
import rx.functions.Action0;
import rx.functions.Func1;

import com.zenrator.android.data.search.SearchRepository;
import com.zenrator.android.data.search.model.SearchFilter;
import com.zenrator.android.data.model.FeedFilter;

import java.util.Date;
import java.util.List;

public final class FeedFilterRepository {

    private final SearchRepository session = SearchRepository.INSTANCE;

    /**
     * SearchFilter's enabled field becomes FeedFilter's free-only flag, and mapFromFeedFilter maps
     * it back the same way.
     */
    private FeedFilter mapToFeedFilter(SearchFilter searchFilter) {
        return new FeedFilter(searchFilter.getQuery(), searchFilter.getDateRange(), searchFilter.getCategories(), searchFilter.getEnabled());
    }

    private SearchFilter mapFromFeedFilter(FeedFilter feedFilter) {
        return new SearchFilter(feedFilter.getQuery(), feedFilter.getDaterange(), feedFilter.getCategories(), feedFilter.isFreeOnly());
    }

    public Observable<FeedFilter> getFilterObservable() {
        return session.observeFilter().map(new Func1<SearchFilter,FeedFilter>() {
            @Override
            public FeedFilter call(SearchFilter it) {
                return mapToFeedFilter(it);
            }
        });
    }

    /**
     * The current filter is read when updateFilter is called, not when the result is subscribed,
     * so a change made to the session in between is replaced by the write.
     */
    public Observable<Boolean> updateFilter(Function1<? super FeedFilter,FeedFilter> modifier) {
        return getFilter().map(new FilterModifierApplier(modifier)).switchMap(new Func1<FeedFilter,Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(FeedFilter it) {
                return setFilter(it);
            }
        });
    }

    public Observable<Boolean> setQuery(String query) {
        return updateFilter(new QueryFilterUpdate(query));
    }

    public Observable<Boolean> setCategories(List<Long> categories, boolean freeOnly) {
        return updateFilter(new CategoryFilterUpdate(categories, freeOnly));
    }

    public Observable<Boolean> setDateRange(Pair<? extends Date,? extends Date> daterange) {
        return updateFilter(new DateRangeFilterUpdate(daterange));
    }

    /**
     * Emits a snapshot taken at call time; later changes reach callers only through
     * getFilterObservable.
     */
    public Observable<FeedFilter> getFilter() {
        return Observable.just(session.getFilter()).map(new Func1<SearchFilter,FeedFilter>() {
            @Override
            public FeedFilter call(SearchFilter it) {
                return mapToFeedFilter(it);
            }
        });
    }

    /**
     * The write runs in doOnSubscribe, so it happens once per subscription and not at all if the
     * result is never subscribed; the emitted true does not depend on the write.
     */
    public Observable<Boolean> setFilter(FeedFilter filter) {
        return Observable.just(Boolean.valueOf(true)).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                session.setFilter(mapFromFeedFilter(filter));
            }
        });
    }

    public Observable<Boolean> clearFilter() {
        return Observable.just(Boolean.valueOf(true)).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                session.setFilter(session.getDefaultFilter());
            }
        });
    }
}
