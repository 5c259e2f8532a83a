/*
 * Builds the main event feed page by page. Each page reads the stored filter, fetches matching
 * events, marks favorites, maps them to list items and may insert a rate-app placeholder. refresh
 * and loadNextPage share the page counter and end flag with the Favorites paging logic. Separate
 * methods expose the filter to the UI, reset parts of it through the filter repository, and record
 * rate-app prompt stages.
 */
package com.zenrator.android.feed.presenter

import com.zenrator.android.data.loader.EventRepository
import com.zenrator.android.data.loader.FavoriteRepository
import com.zenrator.android.data.loader.FeedFilterRepository
import com.zenrator.android.data.loader.ReviewPrompter
import com.zenrator.android.data.loader.TagRepository
import com.zenrator.android.ui.mapper.DictMapper
import com.zenrator.android.ui.mapper.EventMapper
import com.zenrator.android.ui.model.EventFilter
import com.zenrator.android.ui.model.UiEmptyPlace
import com.zenrator.android.ui.model.UiEvent
import com.zenrator.android.ui.model.UiFeedPage
import com.zenrator.android.ui.model.UiFilter
import com.zenrator.android.ui.model.ListItem
import rx.Observable

class HomePresenter {

    private val pageSize: Int = 20

    private val feedLoader = EventRepository()
    private val favoriteLoader = FavoriteRepository()
    private val filterLoader = FeedFilterRepository()
    private val categoryLoader = TagRepository()
    private val rateAppTracker = ReviewPrompter()

    private val eventMapper = EventMapper()
    private val categoryMapper = DictMapper()

    /**
     * These fields are changed only inside the loadNextPage stream callbacks and by refresh.
     */
    private var page: Int = 0
    private var endReached: Boolean = false


    fun refresh(): Observable<UiFeedPage<ListItem>> {
        page = 0
        endReached = false
        return loadNextPage()
    }


    fun toggleFavorite(event: UiEvent): Observable<UiEvent> {
        return if (event.isFavored) {
            favoriteLoader.removeFavorite(event.id)
                .map { UiEvent.`copy$default`(event, 0L, null, null, null, null, null, null, null, null, null, null, false, false, 0, null, 28671, null) }
        } else {
            favoriteLoader.addFavorite(event.id)
                .map { UiEvent.`copy$default`(event, 0L, null, null, null, null, null, null, null, null, null, null, false, true, 0, null, 28671, null) }
        }
    }

    fun loadNextPage(): Observable<UiFeedPage<ListItem>> {
        if (endReached)
            return Observable.just(UiFeedPage())

        // The filter is read again for every page, so a filter change takes effect from the next
        // call. page is advanced before the result selectors run, so the emitted UiFeedPage
        // carries the incremented index.
        return filterLoader.getFilter()
            .flatMap { filter -> feedLoader.getEventsByFilter(filter, page, pageSize) }
            .doOnNext { page++ }
            .doOnNext { endReached = !it.hasNext() }
            .flatMap({
                // This result selector pairs the repository page with the mapped, favorite-flagged
                // items, so hasNext comes from the repository page.
                favoriteLoader.withFavoriteFlags(it.items)
                    .map { eventMapper.mapList(it) as List<ListItem> }
            }, { feedPage, data ->
                UiFeedPage<ListItem>(
                    page,
                    data,
                    0,
                    feedPage.hasNext()
                )
            }).flatMap(
                { observeRateAppShown() },
                { feedPage, showRateApp ->
                    val outList = feedPage.data.toMutableList()

                    // The rate-app item goes at position 12 once the page is long enough
                    if (showRateApp && outList.size > 12)
                        // The check uses >, so a 12-item page gets no placeholder. A 20-item page
                        // grows to 21 items, with the placeholder at index 12 and the former item
                        // 12 shifted to 13.
                        outList.add(12, UiEmptyPlace())

                    UiFeedPage.`copy$default`(feedPage, 0, outList, 0, false, 13, null)
                }
            )
    }

    /**
     * Emits only after both the tags and the filter have emitted once, then again whenever either
     * changes. The boolean list has one entry per tag, in the same order as the mapped categories.
     * For tags with ids 4 and 7 and a filter holding 7, it gives [false, true].
     */
    fun observeFilterState(): Observable<EventFilter> {
        return Observable.combineLatest(
            categoryLoader.getTagEvents(),
            filterLoader.getFilter()) { categories, filter ->

            EventFilter(
                filter.query,
                UiFilter(
                    categoryMapper.mapList(categories),
                    categories.map { filter.categories.contains(it.id) },
                    filter.isFreeOnly
                ),
                filter.daterange
            )
        }
    }

    fun observeFilterApplied(): Observable<Boolean> {
        // The filter value itself is dropped, and every emission becomes true, so only the timing
        // reaches subscribers.
        return filterLoader.getFilterObservable()
            .map { true }
    }

    fun observeFavorites(): Observable<UiEvent> {
        return favoriteLoader.getEvent()
            .map { eventMapper.map(it) }
    }

    /**
     * Each of these clears one part of the filter through its own setter, while resetFilter uses
     * clearFilter.
     */
    fun applyEmptyQuery() = filterLoader.setQuery("")

    fun applyDefaultFilter() = filterLoader.setCategories(emptyList(), false)

    fun applyEmptyRange() = filterLoader.setDateRange(Pair(null, null))

    fun resetFilter() = filterLoader.clearFilter()

    fun resetRateAppState() = rateAppTracker.reset()

    fun markRateAppRated() = rateAppTracker.setPromptStage(3)

    fun markRateAppDismissed() = rateAppTracker.setPromptStage(2)

    private fun observeRateAppShown() = rateAppTracker.shouldShowPrompt()
}
