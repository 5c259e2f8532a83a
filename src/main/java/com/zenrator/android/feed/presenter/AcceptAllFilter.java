package com.zenrator.android.feed.presenter;

import com.zenrator.android.data.model.FeedFilter;

/**
 * Maps any FeedFilter to true, so the stream signals only that a change happened.
 */
final class AcceptAllFilter<T, R> implements e.c.d_2<T, R> {
    public static final AcceptAllFilter INSTANCE = new AcceptAllFilter<>();

    @Override
    public Object a(Object o) {
        return accept((FeedFilter) o);
    }

    public final boolean accept(FeedFilter it) {
        return true;
    }
}
