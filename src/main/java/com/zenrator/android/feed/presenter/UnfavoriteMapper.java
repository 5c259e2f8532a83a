/*
 * Turns the Boolean from removeFavorite in PlaceEventRepositoryImpl.toggleFavorite, whatever its
 * value, into a copy of the held UiEvent that differs from FavoriteMapper's copy only by one flag,
 * set false here.
 */
package com.zenrator.android.feed.presenter;

import com.zenrator.android.ui.model.UiEvent;

import rx.functions.Func1;

final class UnfavoriteMapper<T, R> implements Func1<Boolean, UiEvent> {

    final UiEvent event;

    UnfavoriteMapper(UiEvent uiEvent) {
        this.event = uiEvent;
    }

    @Override
    public final UiEvent call(Boolean bool) {
        return UiEvent.copy$default(this.event, 0L, null, null, null, null, null, null, null, null, null, null,
                false, false, 0, null, 28671, null);
    }
}
