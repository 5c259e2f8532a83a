package com.zenrator.android.data.analytics;

import e.c.d_2;

/**
 * Turns a failed post into false rather than an error.
 */
final class ReturnFalseOnError implements d_2<Throwable, Boolean> {
    public static final ReturnFalseOnError INSTANCE = new ReturnFalseOnError();

    @Override
    public final Boolean a(Throwable object) {
        return false;
    }
}
