/*
 * Shows the loading footer for LoadingItem entries. While hasConnection is true it shows a
 * progress spinner; otherwise it shows a no-connection panel with a retry button. onBindViewHolder
 * copies the adapter's retryListener into the holder just before bind, so the button calls
 * whichever listener was set at the last bind.
 */
package com.zenrator.android.ui.misc.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import com.ur.moscow.R
import com.ur.moscow.R.id
import com.zenrator.android.ui.misc.hide
import com.zenrator.android.ui.misc.inflateView
import com.zenrator.android.ui.misc.show
import com.zenrator.android.ui.misc.widget.CompatButton
import com.zenrator.android.ui.model.ListItem
import com.zenrator.android.ui.model.LoadingItem

/**
 * Adapter of RecyclerView for LoaderViewHolder.
 */
class LoaderAdapter : AdapterDelegate<List<ListItem>>() {
    /**
     * Invoked when the retry button is tapped. While it is null, the tap is a no-op.
     */
    var retryListener: (() -> Unit)? = null

    private val layoutId = R.layout.item_loader

    override fun isForViewType(items: List<ListItem>, i: Int): Boolean = items[i] is LoadingItem

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = createViewHolder(parent)

    override fun onBindViewHolder(items: List<ListItem>, i: Int, holder: RecyclerView.ViewHolder,
                   payloads: MutableList<Any>) {
        val loaderHolder = holder as LoaderViewHolder
        loaderHolder.retryListener = retryListener
        val loadingState = items[i] as LoadingItem
        loaderHolder.bind(loadingState)
    }

    protected fun createViewHolder(parent: ViewGroup): LoaderViewHolder {
        return LoaderViewHolder(parent.inflateView(layoutId, false))
    }

    class LoaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var retryListener: (() -> Unit)? = null

        /**
         * Each branch sets both views explicitly, because a recycled holder may arrive with the
         * other state still visible.
         */
        fun bind(loadingState: LoadingItem) {
            if (loadingState.hasConnection) {
                itemView.findViewById<ProgressBar>(id.progress_bar).show()
                itemView.findViewById<LinearLayout>(id.no_connection).hide()
            } else {
                itemView.findViewById<ProgressBar>(id.progress_bar).hide()
                itemView.findViewById<LinearLayout>(id.no_connection).show()

                // The retry handler is attached only in the offline branch and is not cleared when
                // the holder is later bound in the connected state.
                itemView.findViewById<CompatButton>(id.no_connection_retry_btn).setOnClickListener {
                    retryListener?.invoke()
                }
            }
        }
    }
}
