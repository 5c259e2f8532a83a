/*
 * Last error handler of initialize: any Throwable reaching it becomes a single false, after which
 * onErrorReturn completes the stream.
 */
package com.zenrator.android.feed.presenter;

final class ReadyErrorFallback<T, R> implements rx.functions.Func1 {
    public static final ReadyErrorFallback INSTANCE = new ReadyErrorFallback<>();

    @Override
    public Object call(Object o) {
        return onReadyError((Throwable) o);
    }

    public final boolean onReadyError(Throwable it) {
        return false;
    }

}
