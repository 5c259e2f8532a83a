/*
 * Runs on each readiness emission in initialize and deletes old events from EventStore, whatever
 * the readiness value.
 */
package com.zenrator.android.feed.presenter;

import com.zenrator.android.store.EventStore;

final class ReadyCacheReset<T> implements rx.functions.Action1<Boolean> {
    public static final ReadyCacheReset INSTANCE = new ReadyCacheReset<>();

    @Override
    public final void call(Boolean ready) {
        EventStore.INSTANCE.deleteOldEvents();
    }
}
