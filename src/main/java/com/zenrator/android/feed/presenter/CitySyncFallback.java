/*
 * Error handler for the city sync in DeepLinkResolver: any Throwable, the timeout included,
 * becomes false, so the stream ends with a value instead of an error.
 */
package com.zenrator.android.feed.presenter;

final class CitySyncFallback<T, R> implements rx.functions.Func1 {
    public static final CitySyncFallback INSTANCE = new CitySyncFallback<>();

    @Override
    public Object call(Object o) {
        return onSyncError((Throwable) o);
    }

    public final boolean onSyncError(Throwable it) {
        return false;
    }

}
