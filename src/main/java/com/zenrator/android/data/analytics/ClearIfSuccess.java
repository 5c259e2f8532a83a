/*
 * After a successful send, returns the DAO's clear stream. On failure it emits false and leaves
 * the hits stored for a later flush.
 */
package com.zenrator.android.data.analytics;

import rx.functions.Func1;
import rx.Observable;

final class ClearIfSuccess implements Func1<Boolean, Observable<Boolean>> {
    public static final ClearIfSuccess INSTANCE = new ClearIfSuccess();

    @Override
    public final Observable<Boolean> call(Boolean success) {
        return success ? AnalyticsManager.getHitDao(AnalyticsManager.INSTANCE).clear()
                : Observable.just(false);
    }
}
