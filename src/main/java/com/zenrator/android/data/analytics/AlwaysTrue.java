package com.zenrator.android.data.analytics;

import a.k;

import e.c.d_2;

/**
 * Maps every post response to true; failures are handled separately.
 */
final class AlwaysTrue implements d_2<k, Boolean> {
    public static final AlwaysTrue INSTANCE = new AlwaysTrue();

    @Override
    public final Boolean a(k object) {
        return true;
    }
}
