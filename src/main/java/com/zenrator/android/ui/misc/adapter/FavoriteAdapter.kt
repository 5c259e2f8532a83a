/*
 * Renders UiEvent entries of the shared ListItem list. isForViewType claims positions that hold a
 * UiEvent, and onCreateViewHolder inflates item_favorite. onBindViewHolder copies the adapter's
 * two click lambdas into the holder and then calls bind, so a newly assigned lambda reaches a row
 * only at its next bind. On every bind the holder looks up its views and fills the image, title,
 * place and next date. It also attaches click handlers that pass the bound event to those lambdas.
 */
package com.zenrator.android.ui.misc.adapter

import android.support.v7.widget.AppCompatImageButton
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import com.ur.moscow.R
import com.ur.moscow.R.id
import com.zenrator.android.ui.misc.formatFilterDate
import com.zenrator.android.ui.misc.inflateView
import com.zenrator.android.ui.misc.loadImage
import com.zenrator.android.ui.model.ListItem
import com.zenrator.android.ui.model.UiEvent
import me.zendalin.roundedimageview.RoundedImageView

/**
 * Favorite events adapter.
 */
class FavoriteAdapter : AdapterDelegate<List<ListItem>>() {
    /**
     * Runs with the tapped event as receiver when the whole row is clicked. While null, a tap does
     * nothing.
     */
    var itemClickListener: (UiEvent.() -> Unit)? = null
    /**
     * Runs with the event as receiver when the row's favor button is tapped. While null, a tap
     * does nothing.
     */
    var favorClickListener: (UiEvent.() -> Unit)? = null

    private val layoutId = R.layout.item_favorite

    override fun isForViewType(items: List<ListItem>, i: Int): Boolean = items[i] is UiEvent

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = createViewHolder(parent)

    override fun onBindViewHolder(items: List<ListItem>, i: Int, holder: RecyclerView.ViewHolder,
                   payloads: MutableList<Any>) {
        // Both casts depend on isForViewType having matched this position to a UiEvent, and on the
        // holder coming from createViewHolder. Any other pairing throws ClassCastException.
        val item = items[i] as UiEvent
        val favoriteHolder = holder as FavoriteViewHolder
        favoriteHolder.itemClickListener = itemClickListener
        favoriteHolder.favorClickListener = favorClickListener
        favoriteHolder.bind(item, i, payloads)
    }

    protected fun createViewHolder(parent: ViewGroup): FavoriteViewHolder {
        return FavoriteViewHolder(parent.inflateView(layoutId, false))
    }

    class FavoriteViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var itemClickListener: (UiEvent.() -> Unit)? = null
        var favorClickListener: (UiEvent.() -> Unit)? = null

        fun bind(item: UiEvent, i: Int, payloads: MutableList<Any>) {
            val imageView = itemView.findViewById<RoundedImageView>(id.favorite_image)
            imageView.loadImage(item.imageUrl, R.drawable.pic_placeholder_event)

            val title = itemView.findViewById<TextView>(id.favorite_title)
            title.text = item.title

            val desc = itemView.findViewById<TextView>(id.favorite_place)
            // A null place or nextDate sets the text to null. This also clears text left over from
            // a recycled row.
            desc.text = item.place?.title

            val date = itemView.findViewById<TextView>(id.favorite_date)
            date.text = item.nextDate?.let { it.formatFilterDate(itemView.context) }

            // The listeners are replaced on each bind, so each lambda captures this item and not
            // one from an earlier binding of the recycled view.
            itemView.setOnClickListener {
                itemClickListener?.invoke(item)
            }

            itemView.findViewById<AppCompatImageButton>(id.favorite_favor_btn)
                    .setOnClickListener { favorClickListener?.invoke(item) }
        }
    }
}
