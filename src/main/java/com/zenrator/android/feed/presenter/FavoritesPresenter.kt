package com.zenrator.android.feed.presenter

import com.zenrator.android.data.loader.FavoriteRepository
import com.zenrator.android.ui.mapper.EventMapper
import com.zenrator.android.ui.model.UiEvent
import com.zenrator.android.ui.model.UiFeedPage
import com.zenrator.android.ui.model.UiModel
import rx.Observable

class FavoritesPresenter {

    private val pageSize: Int = 50

    private val favoriteLoader = FavoriteRepository()

    private val mapper = EventMapper()

    private var page: Int = 0
    private var endReached: Boolean = false


    fun refresh(): Observable<UiFeedPage<UiModel>> {
        page = 0
        endReached = false
        return loadNextPage()
    }

    fun toggleFavorite(event: UiEvent): Observable<UiEvent> {
        return if (event.isFavored) {
            favoriteLoader.removeFavorite(event.id)
                .map { event.copy(isFavored = false) }
        } else {
            favoriteLoader.addFavorite(event.id)
                .map { event.copy(isFavored = true) }
        }
    }

    fun loadNextPage(): Observable<UiFeedPage<UiModel>> {
        if (endReached)
            return Observable.just(UiFeedPage())

        // When the favourites count is an exact multiple of 50, the last full page leaves
        // endReached false, and the next call returns an empty page that sets it.
        return favoriteLoader.getFavorites(page, pageSize)
            .doOnNext { page++ }
            // A short or empty page means there is nothing more to load
            .doOnNext { endReached = it.isEmpty() || it.size < pageSize }
            .map {
                // page is already incremented here, so itemOffset is the number of pages loaded,
                // e.g. 2 after the second call.
                UiFeedPage<UiModel>(
                    itemOffset = page,
                    items = mapper.mapList(it) as List<UiModel>,
                    categories = 0,
                    hasMore = !endReached
                )
            }
    }

    fun observeFavorites(): Observable<UiEvent> {
        return favoriteLoader.getFavoriteEvents()
            .map { mapper.toUi(it) }
    }
}
