/*
 * Error handler for the tag sync in DeepLinkResolver: any Throwable, the timeout included, becomes
 * false, so the stream ends with a value instead of an error.
 */
package com.zenrator.android.feed.presenter;

final class DictSyncFallback<T, R> implements rx.functions.Func1 {
    public static final DictSyncFallback INSTANCE = new DictSyncFallback<>();

    @Override
    public Object call(Object o) {
        return onSyncError((Throwable) o);
    }

    public final boolean onSyncError(Throwable it) {
        return false;
    }

}
