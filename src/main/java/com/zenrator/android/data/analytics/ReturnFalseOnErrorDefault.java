package com.zenrator.android.data.analytics;

import e.c.d_2;

/**
 * The last step of flushHits: any error in loading, sending or clearing yields false.
 */
final class ReturnFalseOnErrorDefault implements d_2<Throwable, Boolean> {
    public static final ReturnFalseOnErrorDefault INSTANCE = new ReturnFalseOnErrorDefault();

    @Override
    public final Boolean a(Throwable object) {
        return false;
    }
}
