/*
 * Renders UiHeader entries as single-line section titles. No layout is inflated: createTextView
 * builds a TextView in code with the secondary text color, the normal text size, large padding on
 * all sides and end ellipsis. The holder casts itemView back to TextView to set the header text.
 */
package com.zenrator.android.ui.misc.adapter

import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import com.ur.moscow.R
import com.zenrator.android.ui.model.ListItem
import com.zenrator.android.ui.model.UiHeader

/**
 * List separator adapter.
 */
class SeparatorAdapter : AdapterDelegate<List<ListItem>>() {
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = createViewHolder(parent)

    override fun onBindViewHolder(items: List<ListItem>, i: Int, holder: RecyclerView.ViewHolder,
                   payloads: MutableList<Any>) {
        val item = items[i] as UiHeader
        val listHolder = holder as SeparatorViewHolder
        listHolder.bind(item, i)
    }

    override fun isForViewType(items: List<ListItem>, i: Int): Boolean =
            items[i] is UiHeader

    protected fun createViewHolder(parent: ViewGroup): SeparatorViewHolder {
        return SeparatorViewHolder(createTextView(parent))
    }

    private fun createTextView(group: ViewGroup): TextView {
        val view = TextView(group.context)
        // Passing a null theme resolves the color without any theme attributes.
        view.setTextColor(android.support.v4.content.res.ResourcesCompat.getColor(view.resources, R.color.text_secondary, null))
        // The dimension is already in pixels, so COMPLEX_UNIT_PX stops it from being scaled by
        // density a second time.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                view.resources.getDimensionPixelSize(R.dimen.text_normal).toFloat())
        view.setLines(1)
        view.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        view.ellipsize = TextUtils.TruncateAt.END
        val margin = view.resources.getDimensionPixelSize(R.dimen.space_large)
        view.setPadding(margin, margin, margin, margin)
        // Layout params are set explicitly because the view is not inflated against the parent.
        // The row spans the full width, and its height wraps one line plus padding.
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)

        return view
    }

    class SeparatorViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The cast holds because createViewHolder always wraps a TextView.
         */
        fun bind(item: UiHeader, i: Int) {
            (itemView as TextView).text = item.text
        }
    }
}
