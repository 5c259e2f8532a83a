/*
 * Maps the reloaded event to a dates state with no error. A null event fails the check, and
 * EventDatesPresenter's onErrorReturn turns that failure into an error state.
 */
package com.zenrator.android.ui.event.eventdates;

import kotlin.jvm.internal.Intrinsics;

import com.zenrator.android.ui.model.UiEvent;

final class EventToDatesViewState<T, R> implements rx.functions.Func1<UiEvent, EventDatesViewState> {
    public static final EventToDatesViewState INSTANCE = new EventToDatesViewState<>();

    public final EventDatesViewState call(UiEvent uiEvent) {
        Intrinsics.checkExpressionValueIsNotNull(uiEvent, "event");
        return new EventDatesViewState(uiEvent, null, 2, null);
    }
}
