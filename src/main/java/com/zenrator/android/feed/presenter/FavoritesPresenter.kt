/*
 * Loads the user's favorite events in fixed pages of 50 and turns them into list items. refresh
 * resets the paging state and loads the first page. loadNextPage reads and advances that same
 * state. toggleFavorite and observeFavorites pass single events between the favorites repository
 * and the UI model.
 */
package com.zenrator.android.feed.presenter

import com.zenrator.android.data.loader.FavoriteRepository
import com.zenrator.android.ui.mapper.EventMapper
import com.zenrator.android.ui.model.UiEvent
import com.zenrator.android.ui.model.UiFeedPage
import com.zenrator.android.ui.model.ListItem
import rx.Observable

class FavoritesPresenter {

    private val pageSize: Int = 50

    private val favoriteLoader = FavoriteRepository()

    private val mapper = EventMapper()

    /**
     * Both fields are changed inside stream callbacks when a page arrives, not when loadNextPage
     * is called, and only refresh sets them back.
     */
    private var page: Int = 0
    private var endReached: Boolean = false


    fun refresh(): Observable<UiFeedPage<ListItem>> {
        page = 0
        endReached = false
        return loadNextPage()
    }

    /**
     * Chooses remove or add from the event's current isFavored flag, and emits a copy built from
     * the passed event instead of the repository's value.
     */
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

        // The counter is bumped before mapping, so the first fetch asks for page 0 and its
        // UiFeedPage carries 1. A reply of 37 items sets endReached, and later calls emit an empty
        // UiFeedPage.
        return favoriteLoader.getFavorites(page, pageSize)
            .doOnNext { page++ }
            // A short or empty page means there is nothing more to load
            .doOnNext { endReached = it.isEmpty() || it.size < pageSize }
            .map {
                UiFeedPage<ListItem>(
                    page,
                    mapper.mapList(it) as List<ListItem>,
                    0,
                    !endReached
                )
            }
    }

    fun observeFavorites(): Observable<UiEvent> {
        return favoriteLoader.getEvent()
            .map { mapper.map(it) }
    }
}
