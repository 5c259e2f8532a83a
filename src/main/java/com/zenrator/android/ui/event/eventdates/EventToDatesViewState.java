package com.zenrator.android.ui.event.eventdates;

import a.c.b.k;

import com.zenrator.android.ui.model.UiEvent;

/**
 * Stateless shared mapper; mask 2 makes the state carry no error.
 */
final class EventToDatesViewState<T, R> implements e.c.d_2<UiEvent, EventDatesViewState> {
    public static final EventToDatesViewState INSTANCE = new EventToDatesViewState<>();

    public final EventDatesViewState a(UiEvent uiEvent) {
        k.a(uiEvent, "event");
        return new EventDatesViewState(uiEvent, null, 2, null);
    }
}
