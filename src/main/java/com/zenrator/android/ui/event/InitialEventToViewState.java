/*
 * toggleFavorite uses this to turn the repository's favourite event into a detail state with no
 * error. Its mapping, null check included, matches EventToViewState.
 */
package com.zenrator.android.ui.event;

import kotlin.jvm.internal.Intrinsics;

import com.zenrator.android.ui.model.UiEvent;

final class InitialEventToViewState<T, R> implements rx.functions.Func1<UiEvent, EventDetailViewState> {
    public static final InitialEventToViewState INSTANCE = new InitialEventToViewState<>();

    public final EventDetailViewState call(UiEvent uiEvent) {
        Intrinsics.checkExpressionValueIsNotNull(uiEvent, "event");
        return new EventDetailViewState(uiEvent, null, 2, null);
    }
}
