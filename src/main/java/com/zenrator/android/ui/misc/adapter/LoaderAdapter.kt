package com.zenrator.android.ui.misc.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.a.a.b_2
import com.ur.moscow.R
import com.zenrator.android.R.id
import com.zenrator.android.ui.misc.ViewUtils
import com.zenrator.android.ui.misc.widget.CompatButton
import com.zenrator.android.ui.model.ListItem
import com.zenrator.android.ui.model.UiLoader

/**
 * Adapter of RecyclerView for LoaderViewHolder.
 */
class LoaderAdapter : b_2<List<ListItem>>() {
    var retryListener: (() -> Unit)? = null

    private val layoutId = R.layout.item_loader

    override fun a(items: List<ListItem>, i: Int): Boolean = items[i] is UiLoader

    override fun a(parent: ViewGroup): RecyclerView.ViewHolder = createViewHolder(parent)

    override fun a(items: List<ListItem>, i: Int, holder: RecyclerView.ViewHolder,
                   payloads: MutableList<Any>) {
        val loaderHolder = holder as LoaderViewHolder
        // Copied at bind time, so a later change to retryListener reaches this row only on its
        // next bind.
        loaderHolder.retryListener = retryListener
        val loadingState = items[i] as UiLoader
        loaderHolder.bind(loadingState)
    }

    protected fun createViewHolder(parent: ViewGroup): LoaderViewHolder {
        return LoaderViewHolder(ViewUtils.inflateView(parent, layoutId, false))
    }

    class LoaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var retryListener: (() -> Unit)? = null

        fun bind(loadingState: UiLoader) {
            // Both branches set both views, since a reused holder may still show the other state.
            if (loadingState.isLoading) {
                ViewUtils.show(itemView.findViewById<ProgressBar>(id.progress_bar))
                ViewUtils.hide(itemView.findViewById<LinearLayout>(id.no_connection))
            } else {
                ViewUtils.hide(itemView.findViewById<ProgressBar>(id.progress_bar))
                ViewUtils.show(itemView.findViewById<LinearLayout>(id.no_connection))

                // The retry click is attached only in the not-loading state; a tap invokes the
                // retryListener the holder holds then, or nothing if it is null.
                itemView.findViewById<CompatButton>(id.no_connection_retry_btn).setOnClickListener {
                    retryListener?.invoke()
                }
            }
        }
    }
}
