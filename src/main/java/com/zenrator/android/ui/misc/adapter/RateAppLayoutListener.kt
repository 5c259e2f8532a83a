/*
 * Switches the rate-the-app row from its first screen to its second when clicked.
 * beginDelayedTransition is called on the rate_wrapper frame before the visibility changes, so the
 * given TransitionSet animates them; if the changes came first, they would apply without
 * animation. The view passed in is the row root, and the ids are looked up again on each click.
 */
package com.zenrator.android.ui.misc.adapter

import android.support.transition.TransitionSet
import android.support.transition.TransitionManager
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.ur.moscow.R.id
import com.zenrator.android.ui.misc.hide
import com.zenrator.android.ui.misc.show

internal class RateAppLayoutListener(private val view: View,
                                     private val transitionSet: TransitionSet) : View.OnClickListener {
    override fun onClick(v: View) {
        TransitionManager
                .beginDelayedTransition(view.findViewById<FrameLayout>(id.rate_wrapper), transitionSet)
        view.findViewById<LinearLayout>(id.rate_screen_1).hide()
        view.findViewById<LinearLayout>(id.rate_screen_2).show()
    }
}
