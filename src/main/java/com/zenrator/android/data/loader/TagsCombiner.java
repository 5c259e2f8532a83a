/*
 * Combiner for refreshTags that saves the event tags and the place tags to EventStore, passing
 * true to each save, and returns true. Saving happens as a side effect each time combineLatest
 * combines.
 */
package com.zenrator.android.data.loader;

import rx.functions.Func2;

import com.zenrator.android.data.model.Category;
import com.zenrator.android.data.model.Tag;
import com.zenrator.android.store.EventStore;

import java.util.List;

final class TagsCombiner<T1, T2, R> implements Func2<List<Tag>,List<Category>,Boolean> {
    public static final TagsCombiner INSTANCE;

    @Override
    public Boolean call(List<Tag> eventTags, List<Category> placeTags) {
        EventStore.INSTANCE.saveEventTags(eventTags, true);
        EventStore.INSTANCE.savePlaceTags(placeTags, true);
        return true;
    }

    static {
        INSTANCE = new TagsCombiner<>();
    }
}
