/*
 * Maps a loaded event to a detail state holding that event and no error, failing the null check if
 * the event is null.
 */
package com.zenrator.android.ui.event;

import kotlin.jvm.internal.Intrinsics;

import com.zenrator.android.ui.model.UiEvent;

final class EventToViewState<T, R> implements rx.functions.Func1<UiEvent, EventDetailViewState> {
    public static final EventToViewState INSTANCE = new EventToViewState<>();

    public final EventDetailViewState call(UiEvent uiEvent) {
        Intrinsics.checkExpressionValueIsNotNull(uiEvent, "event");
        return new EventDetailViewState(uiEvent, null, 2, null);
    }
}
