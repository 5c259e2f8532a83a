/*
 * Renders a UiPlace list item as a detail card whose phone and website rows appear only when those
 * values are non-blank. It is one delegate in a list adapter, so it claims positions by item type.
 * Click listeners are set on the delegate and copied into each holder on every bind. A holder
 * therefore uses whatever listener the delegate held when that row was last bound.
 */
package com.zenrator.android.ui.place.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import com.ur.moscow.R
import com.zenrator.android.ui.misc.hide
import com.zenrator.android.ui.misc.inflateView
import com.zenrator.android.ui.misc.show
import com.zenrator.android.ui.model.ListItem
import com.zenrator.android.ui.model.UiPlace
import kotlinx.android.synthetic.main.layout_detail_place.view.*

class PlaceDetailAdapter : AdapterDelegate<List<ListItem>>() {

    private val layoutId = R.layout.layout_detail_place

    override fun isForViewType(items: List<ListItem>, position: Int): Boolean {
        // Claims a position only when its item is a UiPlace, which is what lets onBindViewHolder
        // cast the item without a check.
        return items[position] is UiPlace
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
            createPlaceViewHolder(parent)

    // Receives the phone string of the tapped row; while null, taps on the row do nothing.
    var phoneClickListener: ((String) -> Unit)? = null
    var websiteClickListener: ((String) -> Unit)? = null


    class PlaceViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var phoneClickListener: ((String) -> Unit)? = null
        var websiteClickListener: ((String) -> Unit)? = null

        /**
         * Visibility is set both ways on each bind because a recycled view keeps the state from
         * its previous item; a whitespace-only value counts as blank and hides the row.
         */
        fun bindPlace(item: UiPlace) = with(itemView) {
            if (item.phone.isNotBlank()) {
                place_phone_field.show()
                place_phone_field.setSecondaryText(item.phone)
                // The lambda reads the holder's field when tapped, not when bound, so it sees the
                // listener most recently copied in by onBindViewHolder.
                place_phone_field.setOnClickListener { phoneClickListener?.invoke(item.phone) }
            } else place_phone_field.hide()

            if (item.websiteUrl.isNotBlank()) {
                place_website_field.show()
                place_website_field.setSecondaryText(item.websiteUrl)
                place_website_field.setOnClickListener { websiteClickListener?.invoke(item.websiteUrl) }
            } else place_website_field.hide()
        }
    }

    override fun onBindViewHolder(items: List<ListItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        holder as PlaceViewHolder
        // Copied on every bind, so a listener set on the delegate after rows are shown reaches
        // each holder only once that holder is bound again.
        holder.phoneClickListener = phoneClickListener
        holder.websiteClickListener = websiteClickListener
        holder.bindPlace(items[position] as UiPlace)
    }

    protected fun createPlaceViewHolder(parent: ViewGroup) =
            PlaceViewHolder(parent.inflateView(layoutId, false))
}
