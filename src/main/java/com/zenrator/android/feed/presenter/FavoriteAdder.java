package com.zenrator.android.feed.presenter;

import com.zenrator.android.ui.model.UiEvent;

/**
 * Bound to one event; turns the add result into that event marked favored.
 */
final class FavoriteAdder<T, R> implements rx.functions.Func1 {
    final UiEvent event;

    FavoriteAdder(UiEvent event) {
        this.event = event;
    }

    // Copy of the event with only isFavored replaced; the mask keeps every other field
    public final UiEvent markFavored(Boolean it) {
        // 28671 leaves only bit 12 clear, so only the 13th argument (true) is applied.
        return UiEvent.copy$default(this.event, 0L, null, null, null, null, null, null, null, null, null, null,
                false, true, 0, null, 28671, null);
    }

    @Override
    public Object call(Object o) {
        return markFavored((Boolean) o);
    }
}
