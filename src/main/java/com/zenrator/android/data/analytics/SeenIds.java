package com.zenrator.android.data.analytics;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * {@link SeenIds} holds ids recorded while the application process is running.
 */
public final class SeenIds {
    /**
     * Ids live in a static insertion-ordered set, so adding a duplicate changes nothing.
     */
    public static final SeenIds INSTANCE = new SeenIds();

    private static final Set<Long> ids = new LinkedHashSet<>();

    private SeenIds() {
    }

    public void add(long id) {
        ids.add(id);
    }

    public boolean contains(long id) {
        return ids.contains(id);
    }
}
