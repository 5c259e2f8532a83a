/*
 * Shared filter predicate that passes only non-null events; addFavorite applies it so a missing
 * event ends the chain before a favorite row is built.
 */
package com.zenrator.android.data.loader;

import rx.functions.Func1;

import com.zenrator.android.data.db.model.DbEvent;

final class EventNotNullPredicate<T, R> implements Func1<DbEvent,Boolean> {
    public static final EventNotNullPredicate INSTANCE;

    @Override
    public Boolean call(DbEvent it) {
        return it != null;
    }

    static {
        INSTANCE = new EventNotNullPredicate<>();
    }
}
