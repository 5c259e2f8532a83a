/*
 * Renders each UiEvent in a list as an image, title, place, next date and bookmark button. The
 * adapter keeps two callbacks and copies them into the holder on every bind, and bindEvent hands
 * the bound UiEvent back through them on clicks. When the list is notified with payloads, a bind
 * only refreshes the bookmark state and does not reload the image and texts.
 */
package com.zenrator.android.ui.misc.adapter

import android.os.Bundle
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

class EventAdapter : AdapterDelegate<List<ListItem>>() {

  private val layoutId = R.layout.item_event
  /**
   * Both callbacks are copied into each holder on bind and receive the UiEvent bound there.
   */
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

    bindItems(items, position, holder, payloads)
  }

  /**
   * Claims every UiEvent. EventCardAdapter tests the same type, so the layout a UiEvent gets
   * depends on which of the two delegates is registered.
   */
  override fun isForViewType(items: List<ListItem>, position: Int): Boolean {
    return isEventItem(items, position)
  }

  protected fun isEventItem(items: List<ListItem>, position: Int): Boolean {
    return items[position] is UiEvent
  }

  protected fun bindItems(
      items: List<ListItem>,
      position: Int,
      holder: RecyclerView.ViewHolder,
      payloads: List<Any>) {

    val eventItem = items[position] as UiEvent
    with(holder as EventViewHolder) {
      clickListener = onItemClick
      favorListener = onFavoriteClick
      bindEvent(eventItem, position, payloads)
    }
  }

  protected fun createViewHolder(parent: ViewGroup): EventViewHolder {
    val view = parent.inflateView(layoutId, false)
    return EventViewHolder(view)
  }


  companion object {
      /**
       * Marks a favourite-only change when its key is present in the last payload Bundle. The
       * value stored under it is never read; the new state comes from item.isFavored.
       */
      const val KEY_IS_FAVORED = "KEY_IS_FAVORED"
  }


  class EventViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    var clickListener: ((UiEvent) -> Unit)? = null
    var favorListener: ((UiEvent) -> Unit)? = null

    fun bindEvent(item: UiEvent, position: Int, payloads: List<Any>) {
      // An empty payload list means a full bind. Otherwise only the last payload is checked: a
      // Bundle holding KEY_IS_FAVORED refreshes the bookmark button, and anything else leaves the
      // views unchanged.
      if (payloads.isEmpty()) {
        val eventImage =
          itemView.findViewById<RoundedImageView>(R.id.event_image)
        eventImage.loadImage(item.imageUrl, R.drawable.pic_placeholder_event)

        itemView.findViewById<TextView>(R.id.event_title).text = item.title

        itemView.findViewById<TextView>(R.id.event_place).text = item.place?.title

        itemView.findViewById<TextView>(R.id.event_date).text =
            item.nextDate?.let { it.formatFilterDate(itemView.context) }

        val favBtn =
            itemView.findViewById<AppCompatImageButton>(R.id.event_favor_btn)

        favBtn.setBookmarkState(item.isFavored)

      } else {
        // Partial update: only the favourite state is refreshed
        (payloads.last() as? Bundle)?.let {
          if (it.containsKey(KEY_IS_FAVORED)) {
            val favBtn =
                itemView.findViewById<AppCompatImageButton>(R.id.event_favor_btn)
            favBtn.setBookmarkState(item.isFavored)
          }
        }
      }

      // Listeners are set on every bind, partial ones too, so the lambdas always capture the
      // UiEvent now bound at this position.
      itemView.setOnClickListener { clickListener?.invoke(item) }

      itemView
        .findViewById<AppCompatImageButton>(R.id.event_favor_btn)
        .setOnClickListener { favorListener?.invoke(item) }
    }
  }



}
