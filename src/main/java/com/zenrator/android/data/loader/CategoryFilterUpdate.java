/*
 * Filter modifier that replaces the category list and the free-only flag of a FeedFilter and keeps
 * its other fields; FeedFilterRepository.setCategories builds it and hands it to updateFilter.
 */
package com.zenrator.android.data.loader;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.zenrator.android.data.model.FeedFilter;

import java.util.List;

final class CategoryFilterUpdate extends Lambda<FeedFilter> implements Function1<FeedFilter,FeedFilter> {
    final List<Long> categories;
    final boolean freeOnly;

    CategoryFilterUpdate(List categories, boolean freeOnly) {
        super(1);
        this.categories = categories;
        this.freeOnly = freeOnly;
    }

    /**
     * Returns a new filter built from the input; the null query and date range passed here are
     * ignored because the mask marks those positions.
     */
    @Override
    public final FeedFilter invoke(FeedFilter it) {
        // mask 3: query and date range keep their values
        return FeedFilter.copy$default(it, null, null, this.categories, this.freeOnly, 3, null);
    }
}
