/*
 * Stateless shared mapper from a selected tab index to a MainViewState.
 */
package com.zenrator.android.ui.main;

import kotlin.jvm.internal.Intrinsics;

final class TabStateMapper<T, R> implements rx.functions.Func1 {
    public static final TabStateMapper INSTANCE  = new TabStateMapper<>();

    public final MainViewState toViewState(Integer it) {
        Intrinsics.checkExpressionValueIsNotNull(it, "it");
        int tab = ((Number)it).intValue();
        return new MainViewState(tab);
    }

    @Override
    public Object call(Object o) {
        // Casts the raw argument, so a non-Integer throws ClassCastException, and a null Integer
        // fails the check in toViewState.
        return toViewState((Integer) o);
    }
}
