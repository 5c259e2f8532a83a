package com.zenrator.android.feed.presenter;

import com.zenrator.android.store.EventStore;

/**
 * Runs on each emitted readiness value, true or false, and clears old events from EventStore.
 */
final class ReadyCacheReset<T> implements e.c.b_2<Boolean> {
    public static final ReadyCacheReset INSTANCE = new ReadyCacheReset<>();

    @Override
    public final void a(Boolean ready) {
        EventStore.INSTANCE.deleteOldEvents();
    }
}
