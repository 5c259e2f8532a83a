package com.zenrator.android.ui.event;

import a.c.b.k;

import com.zenrator.android.ui.model.UiEvent;

/**
 * Same mapping as EventToViewState; only the name differs.
 */
final class InitialEventToViewState<T, R> implements e.c.d_2<UiEvent, EventDetailViewState> {
    public static final InitialEventToViewState INSTANCE = new InitialEventToViewState<>();

    public final EventDetailViewState a(UiEvent uiEvent) {
        k.a(uiEvent, "event");
        return new EventDetailViewState(uiEvent, null, 2, null);
    }
}
