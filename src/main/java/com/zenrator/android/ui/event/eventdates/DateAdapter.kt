/*
 * Renders event dates through one delegate registered under view type 0 and lets callers attach a
 * date-click handler to that delegate; items count as the same, and as unchanged, only when they
 * are equal.
 */
package com.zenrator.android.ui.event.eventdates

import com.zenrator.android.ui.base.DelegateListAdapter
import com.zenrator.android.ui.model.ListItem
import com.zenrator.android.ui.model.UiEventDate

internal class DateAdapter : DelegateListAdapter<ListItem>(mapOf(viewType to com.zenrator.android.ui.misc.adapter.EventDateAdapter())) {
    companion object {
        val viewType = 0
    }

    /**
     * The delegate is fetched from the manager and cast back to its concrete type so that the
     * handler can be set on it directly.
     */
    fun setOnDateClickListener(listener: (UiEventDate) -> Unit) {
        (delegatesManager.getDelegateForViewType(viewType) as com.zenrator.android.ui.misc.adapter.EventDateAdapter).onItemClick = listener
    }

    override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem) = oldItem == newItem

    override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem) = oldItem == newItem
}
