/*
 * Shared stateless function that turns any error into a null value, so that onErrorReturn can make
 * a failure an ordinary emission.
 */
package com.zenrator.android.data.loader;

import rx.functions.Func1;

final class ErrorToNullFunction<T, R> implements Func1<Throwable, Void> {
    public static final ErrorToNullFunction INSTANCE;

    @Override
    public Void call(Throwable it) {
        return null;
    }

    static {
        INSTANCE = new ErrorToNullFunction<>();
    }
}
