/*
 * Stateless singleton function that wraps each UiFilter from the repository in a FilterViewState,
 * throwing if the value is null.
 */
package com.zenrator.android.ui.filter;

import com.zenrator.android.ui.model.UiFilter;

import kotlin.jvm.internal.Intrinsics;

import rx.functions.Func1;

final class ToViewState<T, R> implements Func1 {
    public static final ToViewState INSTANCE = new ToViewState();

    public final FilterViewState toViewState(UiFilter it) {
        Intrinsics.checkExpressionValueIsNotNull(it, "it");
        return new FilterViewState(it);
    }

    @Override
    public Object call(Object o) {
        return toViewState((UiFilter) o);
    }
}
