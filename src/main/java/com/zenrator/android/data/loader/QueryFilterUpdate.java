/*
 * Filter modifier that sets a new search query and keeps the date range, categories and free-only
 * flag; FeedFilterRepository.setQuery builds it with the query string.
 */
package com.zenrator.android.data.loader;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.zenrator.android.data.model.FeedFilter;

final class QueryFilterUpdate extends Lambda<FeedFilter> implements Function1<FeedFilter,FeedFilter> {
    final String query;

    QueryFilterUpdate(String query) {
        super(1);
        this.query = query;
    }

    @Override
    public final FeedFilter invoke(FeedFilter it) {
        // mask 14: only the query changes
        return FeedFilter.copy$default(it, this.query, null, null, false, 14, null);
    }
}
