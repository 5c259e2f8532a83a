package com.zenrator.android.feed.presenter;

import com.zenrator.android.ui.model.UiEvent;

/**
 * Bound to one event; turns the removal result into that event marked not favored.
 */
final class FavoriteRemover<T, R> implements rx.functions.Func1 {
    final UiEvent event;

    FavoriteRemover(UiEvent event) {
        this.event = event;
    }

    // Copy of the event with only isFavored replaced; the mask keeps every other field
    public final UiEvent markUnfavored(Boolean it) {
        // 28671 is binary 110111111111111. Among the 15 fields only bit 12 is clear, so only the
        // 13th argument (false) is applied.
        return UiEvent.copy$default(this.event, 0L, null, null, null, null, null, null, null, null, null, null,
                false, false, 0, null, 28671, null);
    }

    @Override
    public Object call(Object o) {
        return markUnfavored((Boolean) o);
    }
}
