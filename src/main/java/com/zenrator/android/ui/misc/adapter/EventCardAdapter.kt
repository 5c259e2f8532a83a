/*
 * Renders each UiEvent as a numbered card that is narrower than the list, with an image, title,
 * place, date and bookmark button. The parent's width is read when a holder is created, and each
 * full bind shrinks the card from it. Click callbacks are copied from the adapter into the holder
 * on every bind. Binds that carry payloads only refresh the bookmark state.
 */
package com.zenrator.android.ui.misc.adapter

import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.AppCompatImageButton
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import com.ur.moscow.R
import com.zenrator.android.ui.misc.formatFilterDate
import com.zenrator.android.ui.misc.inflateView
import com.zenrator.android.ui.misc.loadImage
import com.zenrator.android.ui.misc.setBookmarkState
import com.zenrator.android.ui.model.ListItem
import com.zenrator.android.ui.model.UiEvent

import me.zendalin.roundedimageview.RoundedImageView

class EventCardAdapter : AdapterDelegate<List<ListItem>>() {

  private val layoutId = R.layout.item_event_card
  var onItemClick: ((UiEvent) -> Unit)? = null
  var onFavoriteClick: ((UiEvent) -> Unit)? = null

  override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
    return createViewHolder(parent)
  }

  override fun onBindViewHolder(
      items: List<ListItem>,
      position: Int,
      holder: RecyclerView.ViewHolder,
      payloads: List<Any>) {

    val uiEvent = items[position] as UiEvent
    with(holder as EventCardViewHolder) {
      clickListener = onItemClick
      favorListener = onFavoriteClick
      bindEvent(uiEvent, position, payloads)
    }
  }

  override fun isForViewType(items: List<ListItem>, position: Int): Boolean {
    return items[position] is UiEvent
  }

  protected fun createViewHolder(parent: ViewGroup): EventCardViewHolder {
    // Sampled once when the holder is created and reused on every bind. A later change in the
    // parent's width does not reach existing holders.
    val parentWidth = parent.width
    val view = parent.inflateView(layoutId, false)
    return EventCardViewHolder(view, parentWidth)
  }


  companion object {
    const val KEY_IS_FAVORED = "KEY_IS_FAVORED"
  }


  class EventCardViewHolder(
      view: View,
      private val parentWidth: Int) : RecyclerView.ViewHolder(view) {

    var clickListener: ((UiEvent) -> Unit)? = null
    var favorListener: ((UiEvent) -> Unit)? = null

    // Card is narrower than the list so that the next card peeks in
    private fun adjustWidth() {
      // Two and a half large spaces are taken off the parent width. With space_large at 16 px and
      // a 1080 px parent: 16 × 2.5 = 40.0, so the card is 1040 px wide.
      val borderSpace =
          itemView.resources.getDimensionPixelSize(R.dimen.space_large) * 2.5
      itemView.layoutParams.width = parentWidth - borderSpace.toInt()
      // Reassigning the same params object goes through setLayoutParams, which requests a new
      // layout so the width change takes effect.
      itemView.layoutParams = itemView.layoutParams
    }

    fun bindEvent(
        item: UiEvent,
        position: Int,
        payloads: List<Any>) {

      if (payloads.isEmpty()) {
        // Width, texts, image and index are set only on full binds, and partial binds keep what
        // was set earlier.
        adjustWidth()

        itemView.findViewById<TextView>(R.id.event_title)
            .text = item.title

        itemView.findViewById<TextView>(R.id.event_place)
            .text = item.place?.title

        val eventImage =
            itemView.findViewById<RoundedImageView>(R.id.event_image)
        eventImage.loadImage(item.imageUrl, R.drawable.pic_placeholder_event)

        // The shown index is one-based and padded to two digits. Position 0 gives "01", 8 gives
        // "09", and 99 gives "100".
        itemView.findViewById<TextView>(R.id.event_index)
            .text = "%02d".format(position + 1)

        itemView.findViewById<TextView>(R.id.event_date)
            .text = item.nextDate?.let { it.formatFilterDate(itemView.context) }

        val favorBtn = itemView.findViewById<AppCompatImageButton>(R.id.event_favor_btn)
        favorBtn.setBookmarkState(item.isFavored)
      } else {
        // Partial update: only the favourite state is refreshed
        (payloads.last() as? Bundle)?.let {
          if (it.containsKey(KEY_IS_FAVORED)) {
            val favorBtn = itemView.findViewById<AppCompatImageButton>(R.id.event_favor_btn)
            favorBtn.setBookmarkState(item.isFavored)
          }
        }
      }

      // Item clicks are taken on the inner container rather than on itemView. The favourite button
      // keeps its own listener, and both are set again on every bind.
      itemView.findViewById<ConstraintLayout>(R.id.event_item_container)
          .setOnClickListener {
            clickListener?.invoke(item)
          }

      itemView.findViewById<AppCompatImageButton>(R.id.event_favor_btn)
          .setOnClickListener { favorListener?.invoke(item) }
    }

  }



}
