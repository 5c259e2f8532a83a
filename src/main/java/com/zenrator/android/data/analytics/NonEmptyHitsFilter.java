package com.zenrator.android.data.analytics;

import com.zenrator.android.data.db.model.DbAnalyticsHit;

import e.c.d_2;

import java.util.List;

/**
 * Returns false for an empty hit list, so flushing an empty store sends nothing.
 */
final class NonEmptyHitsFilter implements d_2<List<? extends DbAnalyticsHit>, Boolean> {
    public static final NonEmptyHitsFilter INSTANCE = new NonEmptyHitsFilter();

    @Override
    public final Boolean a(List<? extends DbAnalyticsHit> it) {
        return !it.isEmpty();
    }
}
