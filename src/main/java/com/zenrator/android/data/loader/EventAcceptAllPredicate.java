/*
 * Shared function that returns true for any event, null or not; addFavorite maps its final event
 * lookup through it to report success.
 */
package com.zenrator.android.data.loader;

import rx.functions.Func1;

import com.zenrator.android.data.db.model.DbEvent;

final class EventAcceptAllPredicate<T, R> implements Func1<DbEvent,Boolean> {
    public static final EventAcceptAllPredicate INSTANCE;

    @Override
    public Boolean call(DbEvent it) {
        return true;
    }

    static {
        INSTANCE = new EventAcceptAllPredicate<>();
    }
}
