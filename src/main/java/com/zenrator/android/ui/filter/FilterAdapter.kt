/*
 * Lists categories as selectable text items and keeps a parallel list of selection flags indexed
 * by position. setItemsWithSelection copies the flags before it sets the items. Each bound row
 * shows its flag through the view's selected state, and a click flips the flag and reports the
 * whole flag list to the listener.
 */
package com.zenrator.android.ui.filter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ur.moscow.R
import com.zenrator.android.ui.misc.adapter.ItemListAdapter
import com.zenrator.android.ui.model.UiCategory

class FilterAdapter(layoutId: Int, container: ViewGroup) : ItemListAdapter<UiCategory, FilterAdapter.FilterItemViewHolder>(layoutId, container) {
    interface SelectionListener {
        fun onSelectionChanged(selectedList: List<Boolean>)
    }

    private var selectionListener: SelectionListener? = null

    /**
     * This must have at least as many entries as there are items, because binding reads it by
     * position.
     */
    private var selectedStates: MutableList<Boolean> = mutableListOf()

    override fun createViewHolder(itemView: View) = FilterItemViewHolder(itemView)

    fun setSelectionListener(listener: (List<Boolean>) -> Unit) {
        selectionListener = object : SelectionListener {
            override fun onSelectionChanged(selectedList: List<Boolean>) {
                listener(selectedList)
            }
        }
    }

    override fun bindViewHolder(holder: FilterItemViewHolder, item: UiCategory, position: Int) {
        holder.bind(item, selectedStates[position], View.OnClickListener {
            // The new flag is the inverse of what the view shows, so a row shown as selected
            // becomes false; the view itself is not changed here.
            selectedStates[position] = !it.isSelected
            // The listener receives this adapter's own mutable list rather than a snapshot.
            selectionListener?.onSelectionChanged(selectedStates)
        })
    }

    fun setItemsWithSelection(items: List<UiCategory>, selectedItems: List<Boolean>) {
        // The flags are copied so that later toggles leave the caller's list untouched, and they
        // are set first so that any binding triggered by setItems reads them.
        selectedStates = ArrayList(selectedItems)
        setItems(items)

    }

    class FilterItemViewHolder(itemView: View) : ItemListAdapter.ViewHolder<UiCategory>(itemView) {
        private val itemText: TextView = itemView.findViewById<View>(R.id.item_text) as TextView

        fun bind(item: UiCategory, selected: Boolean, listener: View.OnClickListener) {
            itemText.text = item.name
            itemText.isSelected = selected
            itemText.setOnClickListener(listener)
        }
    }

}
