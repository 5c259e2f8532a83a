package com.zenrator.android.ui.event;

import a.c.b.k;

import com.zenrator.android.ui.model.UiEvent;

/**
 * Stateless, so a single shared instance is used. Mask 2 makes the resulting state carry no error.
 */
final class EventToViewState<T, R> implements e.c.d_2<UiEvent, EventDetailViewState> {
    public static final EventToViewState INSTANCE = new EventToViewState<>();

    public final EventDetailViewState a(UiEvent uiEvent) {
        k.a(uiEvent, "event");
        return new EventDetailViewState(uiEvent, null, 2, null);
    }
}
