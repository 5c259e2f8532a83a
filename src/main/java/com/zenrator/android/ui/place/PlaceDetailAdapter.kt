/*
 * A multi-type list adapter for the place detail screen, where each ListItem kind is drawn by the
 * delegate stored under its view type: place header, event, date header or loading footer. The
 * listener setters look those delegate instances up in the map and set callbacks on them directly.
 * The three comparison overrides decide item identity, content equality and a partial-update
 * payload when the list changes.
 */
package com.zenrator.android.ui.place

import android.os.Bundle
import com.zenrator.android.ui.base.DelegateListAdapter
import com.zenrator.android.ui.misc.adapter.EventAdapter
import com.zenrator.android.ui.misc.adapter.LoaderAdapter
import com.zenrator.android.ui.misc.adapter.SeparatorAdapter
import com.zenrator.android.ui.model.ListItem
import com.zenrator.android.ui.model.LoadingItem
import com.zenrator.android.ui.model.UiEvent
import com.zenrator.android.ui.model.UiHeader
import com.zenrator.android.ui.model.UiPlace
import com.zenrator.android.ui.place.adapter.PlaceDetailAdapter as PlaceHeaderDelegateAdapter

class PlaceDetailAdapter: DelegateListAdapter<ListItem>(
    mapOf(
        VIEW_TYPE_PLACE to PlaceHeaderDelegateAdapter(),
        VIEW_TYPE_EVENT  to EventAdapter(),
        VIEW_TYPE_HEADER to SeparatorAdapter(),
        VIEW_TYPE_LOADING_FOOTER to LoaderAdapter()
    )
){

    /**
     * These constants are both the keys of the delegate map and the keys the setters use to fetch
     * delegates back. Changing one without the other breaks the casts in the setters.
     */
    companion object {
        private const val VIEW_TYPE_PLACE = 0
        private const val VIEW_TYPE_EVENT = 1
        private const val VIEW_TYPE_HEADER = 2
        private const val VIEW_TYPE_LOADING_FOOTER = 3
    }

    fun setOnEventClickListener(listener: (UiEvent) -> Unit) {
        (delegatesManager.getDelegateForViewType(VIEW_TYPE_EVENT) as EventAdapter).onItemClick = listener
    }

    fun setOnFavoriteClickListener(listener: (UiEvent) -> Unit) {
        (delegatesManager.getDelegateForViewType(VIEW_TYPE_EVENT) as EventAdapter).onFavoriteClick = listener
    }

    fun setOnPhoneClickListener(listener: (String) -> Unit) {
        (delegatesManager.getDelegateForViewType(VIEW_TYPE_PLACE) as PlaceHeaderDelegateAdapter).phoneClickListener = listener
    }

    fun setOnLinkClickListener(listener: (String) -> Unit) {
        (delegatesManager.getDelegateForViewType(VIEW_TYPE_PLACE) as PlaceHeaderDelegateAdapter).websiteClickListener = listener
    }

    fun setOnRetryListener(listener: () -> Unit) {
        (delegatesManager.getDelegateForViewType(VIEW_TYPE_LOADING_FOOTER) as LoaderAdapter).retryListener = listener
    }

    /**
     * The single place and the single loading footer always match their predecessors, so they are
     * updated in place rather than removed and re-inserted. Events match by id. Headers match only
     * when equal, so a changed date counts as a new item.
     */
    override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
        return when {
            oldItem is UiPlace && newItem is UiPlace -> true
            oldItem is LoadingItem && newItem is LoadingItem -> true
            oldItem is UiEvent && newItem is UiEvent -> oldItem.id == newItem.id
            oldItem is UiHeader && newItem is UiHeader -> oldItem == newItem
            else -> false
        }
    }

    /**
     * The result depends on each model's equals.
     */
    override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
        return oldItem == newItem
    }

    /**
     * Only a favorite flip yields a payload, a Bundle holding KEY_IS_FAVORED with a fixed 0 byte,
     * so only the key's presence carries meaning. Every other change returns null, which leads to
     * a full rebind.
     */
    override fun getChangePayload(oldItem: ListItem, newItem: ListItem): Any? {
        val bundle = Bundle()

        if (oldItem is UiEvent && newItem is UiEvent) {
            if (oldItem.isFavored != newItem.isFavored) {
                bundle.putByte("KEY_IS_FAVORED", 0.toByte())
            }
        }

        return if (bundle.isEmpty()) null else bundle
    }
}
