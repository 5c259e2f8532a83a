/*
 * Reads and updates the saved feed filter and fetches search suggestions. getCategoryFilters joins
 * the tag list with the saved filter into a UiFilter whose flags line up with its categories by
 * position. matchesFilter reverses this, turning the flags back into category ids and saving them
 * with the free-only choice. The date, query and suggestion methods pass straight through to
 * filterLoader or searchLoader.
 */
package com.zenrator.android.feed.presenter;

import com.zenrator.android.data.loader.EventSuggestions;
import com.zenrator.android.data.loader.FeedFilterRepository;
import com.zenrator.android.data.loader.TagRepository;
import com.zenrator.android.data.model.FeedFilter;
import com.zenrator.android.data.model.Suggest;
import com.zenrator.android.data.model.Tag;
import com.zenrator.android.ui.mapper.DictMapper;
import com.zenrator.android.ui.model.UiCategory;
import com.zenrator.android.ui.model.UiFilter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import rx.Observable;
import rx.functions.Func2;

public final class FilterRepository {

    private final TagRepository categoryLoader = new TagRepository();
    private final FeedFilterRepository filterLoader = new FeedFilterRepository();
    private final EventSuggestions searchLoader = new EventSuggestions();
    private final DictMapper categoryMapper = new DictMapper();

    // Walks both lists pairwise and keeps the ids of the categories whose flag is set.
    private final List<Long> selectedCategoryIds(List<UiCategory> categories, List<Boolean> flags) {
        Iterator<UiCategory> categoryIterator = categories.iterator();
        Iterator<Boolean> flagIterator = flags.iterator();
        // This is only a capacity hint, because the loop stops at the shorter list: categories 1,
        // 2, 3 with flags true, false yield [1], and category 3 is dropped.
        int size = Math.min(CollectionsKt.collectionSizeOrDefault(categories, 10), CollectionsKt.collectionSizeOrDefault(flags, 10));
        ArrayList<Long> selected = new ArrayList<>(size);
        while (categoryIterator.hasNext() && flagIterator.hasNext()) {
            UiCategory category = categoryIterator.next();
            boolean flag = flagIterator.next();
            // Each unselected category adds a null placeholder, which filterNotNull removes below.
            selected.add(flag ? Long.valueOf(category.getId()) : null);
        }
        return CollectionsKt.filterNotNull(selected);
    }

    public final Observable<UiFilter> getCategoryFilters() {
        // combineLatest waits until both sources have emitted once, then emits again whenever
        // either one does, so a saved filter change rebuilds the flags.
        return Observable.combineLatest(categoryLoader.getTagEvents(), filterLoader.getFilter(), new Func2<List<Tag>, FeedFilter, UiFilter>() {
            @Override
            public final UiFilter call(List<Tag> list, FeedFilter feedFilter) {
                List<UiCategory> mapList = categoryMapper.mapList(list);
                Iterable<Tag> iterable = list;
                // The flags are built in tag order, one per tag, so selectedCategoryIds can pair
                // them back with the categories by position.
                Collection<Boolean> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                for (Tag tag : iterable) {
                    arrayList.add(Boolean.valueOf(feedFilter.getCategories().contains(tag.getId())));
                }
                return new UiFilter(mapList, (List<Boolean>) arrayList, feedFilter.isFreeOnly());
            }
        });
    }

    public final Observable<Boolean> filterByDateRange(Pair<? extends Date, ? extends Date> daterange) {
        return this.filterLoader.setDateRange(daterange);
    }

    public final Observable<Boolean> matchesFilter(UiFilter filter) {
        return this.filterLoader.setCategories(this.selectedCategoryIds(filter.getCategories(), filter.getSelectedCategories()), filter.isFreeOnly());
    }

    public final Observable<Boolean> searchFilters(String q) {
        return this.filterLoader.setQuery(q);
    }

    public final Observable<Pair<Date, Date>> getDateRange() {
        // Emits a new range each time getFilter emits, even if only another part of the filter
        // changed.
        return this.filterLoader.getFilter().map(DateRangeMapper.INSTANCE);
    }

    public final Observable<List<Suggest>> searchEvents(String q) {
        return this.searchLoader.suggestEvents(q);
    }
}
