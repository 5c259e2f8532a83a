/*
 * Drops an empty hit list so nothing is posted; flushHits then reaches switchIfEmpty and emits
 * false instead.
 */
package com.zenrator.android.data.analytics;

import com.zenrator.android.data.db.model.DbAnalyticsHit;

import rx.functions.Func1;

import java.util.List;

final class NonEmptyHitsFilter implements Func1<List<? extends DbAnalyticsHit>, Boolean> {
    public static final NonEmptyHitsFilter INSTANCE = new NonEmptyHitsFilter();

    @Override
    public final Boolean call(List<? extends DbAnalyticsHit> it) {
        return !it.isEmpty();
    }
}
