/*
 * Shared function that wraps a database event in a new favorite-event record pointing at it;
 * addFavorite applies it only after null events are filtered out, so the wrapped event is never
 * null there.
 */
package com.zenrator.android.data.loader;

import rx.functions.Func1;

import com.zenrator.android.data.db.model.DbEvent;
import com.zenrator.android.data.db.model.DbFavoriteEvent;

final class FavoriteEventMapper<T, R> implements Func1<DbEvent,DbFavoriteEvent> {
    public static final FavoriteEventMapper INSTANCE;

    @Override
    public DbFavoriteEvent call(DbEvent event) {
        DbFavoriteEvent dbFavoriteEvent = new DbFavoriteEvent();
        dbFavoriteEvent.setEvent(event);
        return dbFavoriteEvent;
    }

    static {
        INSTANCE = new FavoriteEventMapper<>();
    }
}
