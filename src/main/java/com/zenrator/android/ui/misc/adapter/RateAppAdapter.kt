/*
 * Builds the rate-the-app row shown for UiEmptyPlace items: a gradient card with two screens
 * stacked in one wrapper, starting on the first. The like button switches screens through
 * RateAppLayoutListener, using a TransitionSet built once per created view. The remaining buttons
 * report the user's choice through onAcceptClick or onDeclineClick. All wiring happens in
 * createViewHolder, and bind changes nothing in the view.
 */
package com.zenrator.android.ui.misc.adapter

import android.support.transition.TransitionSet
import android.support.transition.Slide
import android.support.transition.Transition
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import com.ur.moscow.R
import com.ur.moscow.R.id
import com.zenrator.android.ui.misc.hide
import com.zenrator.android.ui.misc.inflateView
import com.zenrator.android.ui.misc.setGradientBackground
import com.zenrator.android.ui.misc.show
import com.zenrator.android.ui.model.ListItem
import com.zenrator.android.ui.model.UiEmptyPlace

/**
 * Adapter of RecyclerView for RateAppViewHolder.
 */
class RateAppAdapter : AdapterDelegate<List<ListItem>>() {
    /**
     * Called when the accept button is tapped.
     */
    var onAcceptClick: (() -> Unit)? = null
    /**
     * Receives true from the next-time button and false from both the dislike and never buttons.
     */
    var onDeclineClick: ((Boolean) -> Unit)? = null

    private val layoutId = R.layout.item_rate_app

    override fun isForViewType(items: List<ListItem>, i: Int): Boolean = items[i] is UiEmptyPlace

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = createViewHolder(parent)

    override fun onBindViewHolder(items: List<ListItem>, i: Int, holder: RecyclerView.ViewHolder,
                   payloads: MutableList<Any>) {
        val rateHolder = holder as RateAppViewHolder
        val item = items[i] as UiEmptyPlace
        rateHolder.bind(item)
    }

    /**
     * Targets the transition at one view, gives it an accelerate-decelerate curve and adds it to
     * the set.
     */
    private fun addTransition(transitionSet: TransitionSet, transition: Transition, target: View) {
        transition.addTarget(target)
        transition.setInterpolator(AccelerateDecelerateInterpolator())
        transitionSet.addTransition(transition)
    }

    protected fun createViewHolder(parent: ViewGroup): RateAppViewHolder {
        val view = parent.inflateView(layoutId, false)
        view.setGradientBackground(R.color.main_color)
        // Every newly created row starts on the first screen with the second hidden.
        view.findViewById<LinearLayout>(id.rate_screen_1).show()
        view.findViewById<LinearLayout>(id.rate_screen_2).hide()

        //init transition set for transition between screens.
        val transitionSet = TransitionSet()
        // When visibility flips, the first screen slides out through the start edge and the second
        // slides in from the end edge.
        val slideMoveIn: Transition = Slide(Gravity.START)
        addTransition(transitionSet, slideMoveIn, view.findViewById<LinearLayout>(id.rate_screen_1))

        val slideMoveOut: Transition = Slide(Gravity.END)
        addTransition(transitionSet, slideMoveOut, view.findViewById<LinearLayout>(id.rate_screen_2))
        // The duration comes from the platform's short-animation setting and applies to both
        // slides.
        transitionSet.setDuration(view.resources.getInteger(android.R.integer.config_shortAnimTime).toLong())
        // Ordering 0 is TransitionSet.ORDERING_TOGETHER, so both slides run at the same time.
        transitionSet.setOrdering(0)

        // The like button gets a listener holding this row's root view and transition set, which
        // it uses to flip to the second screen.
        view.findViewById<AppCompatButton>(id.rate_like_btn)
                .setOnClickListener(RateAppLayoutListener(view, transitionSet))
        // These lambdas read the adapter's onDeclineClick when tapped, so replacing it affects rows
        // already created; a null listener makes the tap do nothing.
        view.findViewById<AppCompatButton>(id.rate_dislike_btn)
                .setOnClickListener { onDeclineClick?.invoke(false) }
        view.findViewById<AppCompatButton>(id.rate_never_btn)
                .setOnClickListener { onDeclineClick?.invoke(false) }
        view.findViewById<AppCompatButton>(id.rate_next_time_btn)
                .setOnClickListener { onDeclineClick?.invoke(true) }
        // Reads onAcceptClick at tap time, like the decline buttons above.
        view.findViewById<AppCompatButton>(id.rate_accept_btn)
                .setOnClickListener { onAcceptClick?.invoke() }

        return RateAppViewHolder(view)
    }

    class RateAppViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The row's content does not depend on the item; all setup is done when the view is
         * created.
         */
        fun bind(item: UiEmptyPlace) {
        }
    }
}
