/*
 * Shows UiSearchPrediction rows, each with a fixed balloon icon, a title and a subtitle.
 * onBindViewHolder copies the adapter's clickListener into the holder before binding. The row's
 * click handler then calls that listener with the bound prediction as receiver.
 */
package com.zenrator.android.ui.misc.adapter

import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import com.ur.moscow.R
import com.ur.moscow.R.id
import com.zenrator.android.ui.misc.inflateView
import com.zenrator.android.ui.model.ListItem
import com.zenrator.android.ui.model.UiSearchPrediction

/**
 * Search prediction adapter.
 */
class SearchPredictionAdapter : AdapterDelegate<List<ListItem>>() {
    /**
     * The row-tap callback. Assigning it affects existing rows only from their next bind.
     */
    var clickListener: (UiSearchPrediction.() -> Unit)? = null

    private val layoutId = R.layout.item_search_prediction

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = createViewHolder(parent)

    override fun onBindViewHolder(items: List<ListItem>, i: Int, holder: RecyclerView.ViewHolder,
                   payloads: MutableList<Any>) {
        // Both casts depend on isForViewType having matched this position to a UiSearchPrediction,
        // and on the holder coming from createViewHolder.
        val item = items[i] as UiSearchPrediction
        val searchHolder = holder as SearchPredictionViewHolder
        searchHolder.clickListener = clickListener
        searchHolder.bind(item, i)
    }

    override fun isForViewType(items: List<ListItem>, i: Int): Boolean =
            items[i] is UiSearchPrediction

    protected fun createViewHolder(parent: ViewGroup): SearchPredictionViewHolder {
        return SearchPredictionViewHolder(parent.inflateView(layoutId, false))
    }

    class SearchPredictionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var clickListener: (UiSearchPrediction.() -> Unit)? = null

        fun bind(item: UiSearchPrediction, i: Int) {
            // The icon is the same for every prediction; only the two texts vary.
            itemView.findViewById<AppCompatImageView>(id.prediction_icon).setImageResource(
                    R.drawable.ic_balloon)
            val textPrimary = itemView.findViewById<TextView>(id.prediction_text_primary)
            textPrimary.text = item.title

            val textSecondary = itemView.findViewById<TextView>(id.prediction_text_secondary)
            textSecondary.text = item.subtitle

            // The listener is replaced on each bind, so a recycled row reports its current
            // prediction.
            itemView.setOnClickListener {
                clickListener?.invoke(item)
            }
        }
    }
}
