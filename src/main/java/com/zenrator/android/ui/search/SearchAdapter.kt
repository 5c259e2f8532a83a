/*
 * Shows search predictions through a single delegate registered under one fixed view type. Diffing
 * compares items by plain equality.
 */
package com.zenrator.android.ui.search

import com.zenrator.android.ui.base.DelegateListAdapter
import com.zenrator.android.ui.misc.adapter.SearchPredictionAdapter
import com.zenrator.android.ui.model.ListItem
import com.zenrator.android.ui.model.UiSearchPrediction

class SearchAdapter : DelegateListAdapter<ListItem>(
        mapOf(getViewType() to SearchPredictionAdapter())
) {

    /**
     * The cast holds because the constructor registers a SearchPredictionAdapter under this same
     * view type.
     */
    fun setItemListener(listener: (UiSearchPrediction) -> Unit) {
        (delegatesManager.getDelegateForViewType(getViewType()) as SearchPredictionAdapter)
                .clickListener = listener
    }

    /**
     * Both checks use equality, so areContentsTheSame only runs for items that are already equal
     * and always returns true for them.
     */
    override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem) = oldItem == newItem

    override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem) = oldItem == newItem

    companion object {
        /**
         * One key shared by the constructor's registration and setItemListener's lookup.
         */
        private val searchViewType = 0
        fun getViewType() = searchViewType
    }
}
