/*
 * Final fallback in flushHits: any error from loading, mapping, sending or clearing becomes a
 * false result.
 */
package com.zenrator.android.data.analytics;

import rx.functions.Func1;

final class ReturnFalseOnErrorDefault implements Func1<Throwable, Boolean> {
    public static final ReturnFalseOnErrorDefault INSTANCE = new ReturnFalseOnErrorDefault();

    @Override
    public final Boolean call(Throwable object) {
        return false;
    }
}
