/*
 * Feeds list items to a single event-card delegate under view type 0 and offers setters for its
 * card-click and favorite-click handlers. During diffing, events match by id and contents match by
 * equality. When the favored flag differs, it returns a payload bundle that marks that change.
 */
package com.zenrator.android.ui.map

import android.os.Bundle
import com.zenrator.android.ui.base.DelegateListAdapter
import com.zenrator.android.ui.model.ListItem
import com.zenrator.android.ui.model.UiEvent

class EventCardAdapter : DelegateListAdapter<ListItem>(mapOf(viewType to com.zenrator.android.ui.misc.adapter.EventCardAdapter())) {

    companion object {
        val viewType = 0
        private const val KEY_IS_FAVORED = "KEY_IS_FAVORED"
    }

    fun setOnEventClickListener(listener: (UiEvent) -> Unit) {
        (delegatesManager.getDelegateForViewType(viewType) as com.zenrator.android.ui.misc.adapter.EventCardAdapter).onItemClick = listener
    }

    fun setOnFavoriteClickListener(listener: (UiEvent) -> Unit) {
        (delegatesManager.getDelegateForViewType(viewType) as com.zenrator.android.ui.misc.adapter.EventCardAdapter).onFavoriteClick = listener
    }

    /**
     * Unless both items are UiEvent, they never count as the same item, so such rows are replaced
     * rather than updated.
     */
    override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem) = oldItem is UiEvent && newItem is UiEvent && oldItem.id == newItem
            .id

    override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem) = oldItem == newItem

    override fun getChangePayload(oldItem: ListItem, newItem: ListItem): Any? {
        val bundle = Bundle()

        if (oldItem is UiEvent && newItem is UiEvent && oldItem.isFavored != newItem.isFavored) {
            // The key's presence marks the change; the byte written is not read here.
            bundle.putByte(KEY_IS_FAVORED, 0)
        }

        // Null means nothing tracked changed, which under DiffUtil leads to a full rebind of that
        // item.
        return if (bundle.isEmpty) null else bundle
    }
}
