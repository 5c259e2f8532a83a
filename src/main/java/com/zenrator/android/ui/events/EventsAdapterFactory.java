package com.zenrator.android.ui.events;

import a.c.b.l;

/**
 * A shared instance is used as the adapter delegate's source. Every call builds a new FeedAdapter.
 */
final class EventsAdapterFactory extends l implements a.c.a.a_2 {
    public static final EventsAdapterFactory INSTANCE = new EventsAdapterFactory();

    EventsAdapterFactory() {
        super(0);
    }

    public final FeedAdapter createEventsAdapter() {
        return new FeedAdapter();
    }

    @Override
    public Object q_() {
        return this.createEventsAdapter();
    }
}
