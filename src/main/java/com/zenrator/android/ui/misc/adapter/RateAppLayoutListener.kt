package com.zenrator.android.ui.misc.adapter

import android.support.transition.aa
import android.support.transition.y
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.zenrator.android.R.id
import com.zenrator.android.ui.misc.ViewUtils

internal class RateAppLayoutListener(private val view: View,
                                     private val transitionSet: aa) : View.OnClickListener {
    /**
     * Screens are found from the row's root view, not from v, the tapped button; repeat taps
     * reapply the same state.
     */
    override fun onClick(v: View) {
        y
                .a(view.findViewById<FrameLayout>(id.rate_wrapper), transitionSet)
        ViewUtils.hide(view.findViewById<LinearLayout>(id.rate_screen_1))
        ViewUtils.show(view.findViewById<LinearLayout>(id.rate_screen_2))
    }
}
