/*
 * Shows a placeholder row in an AdapterDelegates list wherever an EmptyStateItem sits.
 * isForViewType claims those items, onCreateViewHolder inflates the empty layout, and
 * onBindViewHolder copies the adapter's onActionClick into the holder before bindEmpty sets the
 * message, picture and button from the item's reason. The retry button calls back only through
 * that copied listener, so set the callback before rows are bound.
 */
package com.zenrator.android.ui.misc.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import com.ur.moscow.R
import com.zenrator.android.ui.misc.hide
import com.zenrator.android.ui.misc.inflateView
import com.zenrator.android.ui.misc.setImageResource
import com.zenrator.android.ui.misc.show
import com.zenrator.android.ui.misc.widget.CompatButton
import com.zenrator.android.ui.model.ListItem
import com.zenrator.android.ui.model.EmptyStateItem

class EmptyStateAdapter : AdapterDelegate<List<ListItem>>() {

  private val layoutId = R.layout.layout_empty
  /**
   * Read at bind time and copied into each holder, so replacing it later reaches only rows bound
   * afterwards.
   */
  var onActionClick: (() -> Unit)? = null

  override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
    return createViewHolder(parent)
  }

  override fun onBindViewHolder(
       items: List<ListItem>,
       position: Int,
       holder: RecyclerView.ViewHolder,
       payloads: List<Any>) {
     // The cast holds because the delegate manager hands this delegate only holders it created,
     // for positions where isForViewType returned true. Payloads are ignored, so every bind is a
     // full one.
     with(holder as EmptyStateViewHolder) {
       actionListener = onActionClick
     }
     val emptyStateItem = items[position] as EmptyStateItem
     (holder as EmptyStateViewHolder).bindEmpty(emptyStateItem)
   }


    override fun isForViewType(items: List<ListItem>, position: Int): Boolean {
      return items[position] is EmptyStateItem
    }

    protected fun createViewHolder(parent: ViewGroup): EmptyStateViewHolder {
      val view = parent.inflateView(layoutId, false)
      return EmptyStateViewHolder(view)
    }

    class EmptyStateViewHolder(view: View) : RecyclerView.ViewHolder(view) {
      var actionListener : (() -> Unit)? = null

      fun bindEmpty(item: EmptyStateItem) {
        // Holders are recycled across reasons, so each branch sets text, image and button state
        // again. A branch that skipped the button would keep the retry button from an earlier
        // NO_CONNECTION row.
        when (item.type) {

        EmptyStateItem.EmptyReason.NO_CONNECTION -> {
          itemView.findViewById<TextView>(R.id.empty_text).text =
              itemView.context.getString(R.string.feed_empty_no_connection)

          val emptyImage = itemView.findViewById<ImageView>(R.id.empty_image)
          emptyImage.setImageResource(R.drawable.pic_no_connection)

          // Only the missing connection offers a retry action
          val actionBtn = itemView.findViewById<CompatButton>(R.id.empty_action_btn)
          actionBtn.show()
          itemView.findViewById<CompatButton>(R.id.empty_action_btn)
              .setText(itemView.context.getString(R.string.common_retry_connection_btn))
          itemView.findViewById<CompatButton>(R.id.empty_action_btn)
              .setOnClickListener {
                 actionListener?.invoke()
              }
        }

        // NO_EVENTS and NO_FAVS differ only in their text: both use the balloon picture and call
        // hide on the action button.
        EmptyStateItem.EmptyReason.NO_EVENTS -> {
          itemView.findViewById<TextView>(R.id.empty_text).text =
              itemView.context.getString(R.string.feed_empty_no_events)

          val emptyImage = itemView.findViewById<ImageView>(R.id.empty_image)
          emptyImage.setImageResource(R.drawable.pic_balloon_empty)

          val actionBtn = itemView.findViewById<CompatButton>(R.id.empty_action_btn)
          actionBtn.hide()
        }

        EmptyStateItem.EmptyReason.NO_FAVS -> {
          itemView.findViewById<TextView>(R.id.empty_text).text =
              itemView.context.getString(R.string.feed_empty_no_favorites)

          val emptyImage = itemView.findViewById<ImageView>(R.id.empty_image)
          emptyImage.setImageResource(R.drawable.pic_balloon_empty)

          val actionBtn = itemView.findViewById<CompatButton>(R.id.empty_action_btn)
          actionBtn.hide()
        }

        }
      }

    }



}
