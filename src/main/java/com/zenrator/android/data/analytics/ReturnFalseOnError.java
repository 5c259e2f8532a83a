/*
 * Turns a failed usage post into false inside sendUsage, so the stored hits are not cleared.
 */
package com.zenrator.android.data.analytics;

import rx.functions.Func1;

final class ReturnFalseOnError implements Func1<Throwable, Boolean> {
    public static final ReturnFalseOnError INSTANCE = new ReturnFalseOnError();

    @Override
    public final Boolean call(Throwable object) {
        return false;
    }
}
