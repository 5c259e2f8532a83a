/*
 * Wraps creation of a new FeedAdapter as a no-argument Kotlin function, so one shared INSTANCE can
 * be handed to a lazy delegate.
 */
package com.zenrator.android.ui.events;

import kotlin.jvm.internal.Lambda;

final class EventsAdapterFactory extends Lambda implements kotlin.jvm.functions.Function0 {
    public static final EventsAdapterFactory INSTANCE = new EventsAdapterFactory();

    EventsAdapterFactory() {
        super(0);
    }

    public final FeedAdapter createEventsAdapter() {
        return new FeedAdapter();
    }

    @Override
    public Object invoke() {
        return this.createEventsAdapter();
    }
}
