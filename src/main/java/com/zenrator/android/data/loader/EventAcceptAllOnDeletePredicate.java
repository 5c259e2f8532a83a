/*
 * Shared function that maps every event, null included, to true; removeFavorite uses it to turn
 * the event lookup after a delete into a success flag.
 */
package com.zenrator.android.data.loader;

import rx.functions.Func1;

import com.zenrator.android.data.db.model.DbEvent;

final class EventAcceptAllOnDeletePredicate<T, R> implements Func1<DbEvent,Boolean> {
    public static final EventAcceptAllOnDeletePredicate INSTANCE;

    @Override
    public Boolean call(DbEvent it) {
        return true;
    }

    static {
        INSTANCE = new EventAcceptAllOnDeletePredicate<>();
    }
}
