/*
 * Feeds a list of mixed items (events, a loader row, an empty state and a rate-app prompt) to
 * per-type delegate adapters, keyed by the integer constants in the companion object. The
 * comparison overrides decide which rows count as the same item, whether their content changed,
 * and which change is reported as a payload. Each setter looks up a delegate by the same key and
 * casts it, so every key must stay mapped to the adapter class its setter expects, or the cast
 * throws.
 */
package com.zenrator.android.ui.events

import android.os.Bundle
import com.zenrator.android.ui.base.DelegateListAdapter
import com.zenrator.android.ui.misc.adapter.EmptyStateAdapter
import com.zenrator.android.ui.misc.adapter.EventAdapter
import com.zenrator.android.ui.misc.adapter.LoaderAdapter
import com.zenrator.android.ui.misc.adapter.RateAppAdapter
import com.zenrator.android.ui.model.ListItem
import com.zenrator.android.ui.model.UiEvent

class FeedAdapter : DelegateListAdapter<ListItem>(
    mapOf(
        eventType to EventAdapter(),
        loaderType to LoaderAdapter(),
        emptyType to EmptyStateAdapter(),
        rateAppType to RateAppAdapter()
    )
) {

    companion object {
        private const val eventType = 0
        private const val loaderType = 1
        private const val emptyType = 2
        private const val rateAppType = 3
    }

    /**
     * UiEvents with equal ids are one item even if other fields differ, for example after a
     * favorite toggle. Everything else falls back to equals.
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
     * Returns a Bundle only when isFavored differs between two UiEvents; for example, true to
     * false gives a Bundle holding KEY_IS_FAVORED, while any other change gives null.
     */
    override fun getChangePayload(oldItem: ListItem, newItem: ListItem): Any? {
        with(Bundle()) {
            if (oldItem is UiEvent && newItem is UiEvent) {
                if (oldItem.isFavored != newItem.isFavored) {
                    putByte("KEY_IS_FAVORED", 0)
                }
            }
            return if (isEmpty) null else this
        }
    }

    fun setOnEventClickListener(listener: (UiEvent) -> Unit) {
        (delegatesManager.getDelegateForViewType(eventType) as EventAdapter).onItemClick = listener
    }

    fun setOnFavoriteClickListener(listener: (UiEvent) -> Unit) {
        (delegatesManager.getDelegateForViewType(eventType) as EventAdapter).onFavoriteClick = listener
    }

    /**
     * A single listener serves both the loader's retry and the empty state's action.
     */
    fun setOnLoadListener(listener: () -> Unit) {
        (delegatesManager.getDelegateForViewType(loaderType) as LoaderAdapter).retryListener = listener
        (delegatesManager.getDelegateForViewType(emptyType) as EmptyStateAdapter).onActionClick = listener
    }

    /**
     * acceptListener goes to onAcceptClick and declineListener goes to onDeclineClick. Keep
     * this pairing if either delegate method changes.
     */
    fun setRateAppListeners(acceptListener: () -> Unit, declineListener: (Boolean) -> Unit) {
        // The cast requires rateAppType to stay mapped to RateAppAdapter.
        with(delegatesManager.getDelegateForViewType(rateAppType) as RateAppAdapter) {
            onAcceptClick = acceptListener
            onDeclineClick = declineListener
        }
    }
}
