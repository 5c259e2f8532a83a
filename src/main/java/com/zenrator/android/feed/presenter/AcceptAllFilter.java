/*
 * Rx map function that turns each FeedFilter into true whatever it holds; call casts the item and
 * delegates to accept.
 */
package com.zenrator.android.feed.presenter;

import com.zenrator.android.data.model.FeedFilter;

final class AcceptAllFilter<T, R> implements rx.functions.Func1<T, R> {
    public static final AcceptAllFilter INSTANCE = new AcceptAllFilter<>();

    @Override
    public Object call(Object o) {
        return accept((FeedFilter) o);
    }

    public final boolean accept(FeedFilter it) {
        return true;
    }
}
