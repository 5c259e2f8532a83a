package com.zenrator.android.ui.filter;

import com.zenrator.android.ui.model.UiFilter;

import kotlin.jvm.internal.Intrinsics;

/**
 * Stateless, so one shared INSTANCE serves every subscription; a null filter fails fast instead of
 * reaching the view state.
 */
final class ToViewState<T, R> implements e.c.d_2 {
    public static final ToViewState INSTANCE = new ToViewState();

    public final FilterViewState toViewState(UiFilter it) {
        Intrinsics.checkExpressionValueIsNotNull(it, "it");
        return new FilterViewState(it);
    }

    @Override
    public Object a(Object o) {
        return toViewState((UiFilter) o);
    }
}
