/*
 * Uses the same delegate setup as the feed but with three types (favorites, loader and empty
 * state). Its listener setters reach only the favorite delegate, cast from favoriteType.
 */
package com.zenrator.android.ui.favorites

import com.zenrator.android.ui.base.DelegateListAdapter
import com.zenrator.android.ui.misc.adapter.EmptyStateAdapter
import com.zenrator.android.ui.misc.adapter.FavoriteAdapter
import com.zenrator.android.ui.misc.adapter.LoaderAdapter
import com.zenrator.android.ui.model.ListItem
import com.zenrator.android.ui.model.UiEvent

class FavoritesAdapter : DelegateListAdapter<ListItem>(
    mapOf(
        favoriteType to FavoriteAdapter(),
        loaderType to LoaderAdapter(),
        emptyType to EmptyStateAdapter()
    )
) {

    companion object {
        private const val favoriteType = 0
        private const val loaderType = 1
        private const val emptyType = 2
    }

    /**
     * A UiEvent keeps its identity by id across updates; other items match only by equals.
     */
    override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
        return if (oldItem is UiEvent && newItem is UiEvent && oldItem.id == newItem.id) {
            true
        } else {
            oldItem == newItem
        }
    }

    override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem) = oldItem == newItem

    /**
     * Always null, so no change ever carries a payload.
     */
    override fun getChangePayload(oldItem: ListItem, newItem: ListItem): Any? = null

    /**
     * The cast requires favoriteType to stay mapped to FavoriteAdapter; the same holds for the
     * setter below.
     */
    fun setOnEventClickListener(listener: (UiEvent) -> Unit) {
        (delegatesManager.getDelegateForViewType(favoriteType) as FavoriteAdapter).itemClickListener = listener
    }

    fun setOnFavoriteClickListener(listener: (UiEvent) -> Unit) {
        (delegatesManager.getDelegateForViewType(favoriteType) as FavoriteAdapter).favorClickListener = listener
    }
}
