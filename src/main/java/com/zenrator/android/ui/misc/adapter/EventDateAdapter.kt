/*
 * Renders a UiEventDate row with a calendar icon, the start day and a start–end range. The adapter
 * copies its click callback into the holder on each bind, and the holder passes the bound
 * UiEventDate back when the row is tapped. Payloads are not used, so every bind redraws the whole
 * row.
 */
package com.zenrator.android.ui.misc.adapter

import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import com.ur.moscow.R
import com.zenrator.android.ui.misc.formatDateRange
import com.zenrator.android.ui.misc.formatDateWithFlags
import com.zenrator.android.ui.misc.inflateView
import com.zenrator.android.ui.model.ListItem
import com.zenrator.android.ui.model.UiEventDate

class EventDateAdapter : AdapterDelegate<List<ListItem>>() {

    private val layoutId = R.layout.item_event_date
    /**
     * Copied into each holder on bind, and receives the UiEventDate of the tapped row.
     */
    var onItemClick: ((UiEventDate) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return createViewHolder(parent)
    }

    override fun onBindViewHolder(
         items: List<ListItem>,
         position: Int,
         holder: RecyclerView.ViewHolder,
         payloads: List<Any>) {
      bindItems(items, position, holder, payloads)
    }

    override fun isForViewType(items: List<ListItem>, position: Int): Boolean {
      return isDateItem(items, position)
    }

    protected fun isDateItem(items: List<ListItem>, position: Int): Boolean {
      return items[position] is UiEventDate
    }


    protected fun bindItems(
         items: List<ListItem>,
         position: Int,
         holder: RecyclerView.ViewHolder,
         payloads: List<Any>) {

      // There is no payload handling: every bind rewrites the icon, both texts and the click
      // listener.
      val eventDate = items[position] as UiEventDate
      with(holder as EventDateViewHolder) {
        itemClickListener = onItemClick
        bindDate(eventDate, position)
      }
    }


    protected fun createViewHolder(parent: ViewGroup): EventDateViewHolder {
      val view = parent.inflateView(layoutId, false)
      return EventDateViewHolder(view)
    }

    class EventDateViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var itemClickListener: ((UiEventDate) -> Unit)? = null

        fun bindDate(item: UiEventDate, position: Int) {
            itemView.findViewById<AppCompatImageView>(R.id.date_icon)
                    .setImageResource(R.drawable.ic_calendar_add)

            // The day text comes from the start date alone, with the flag value passed as given.
            // The end date shows only in the range below.
            itemView.findViewById<TextView>(R.id.date_day).text =
                    formatDateWithFlags(
                            item.startDate,
                            itemView.context,
                            18)

            // Start and end are paired so that formatDateRange can render them as one text.
            itemView.findViewById<TextView>(R.id.date_time).text =
                    (item.startDate to item.endDate).formatDateRange(itemView.context)

            itemView.setOnClickListener {
                itemClickListener?.invoke(item)
            }
        }


    }



}
