/*
 * Adapts a Kotlin filter modifier to an Rx mapping function so that updateFilter can apply it
 * inside map; the result is cast back to FeedFilter.
 */
package com.zenrator.android.data.loader;

import kotlin.jvm.functions.Function1;
import rx.functions.Func1;

import com.zenrator.android.data.model.FeedFilter;

final class FilterModifierApplier<T, R> implements Func1<FeedFilter,FeedFilter> {
    final Function1 modifier;

    FilterModifierApplier(Function1 modifier) {
        this.modifier = modifier;
    }

    @Override
    public final FeedFilter call(FeedFilter it) {
        return (FeedFilter) this.modifier.invoke(it);
    }
}
