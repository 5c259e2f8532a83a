/*
 * Coordinator behavior for a floating action button that hides it while content scrolls forward
 * and shows it again when scrolling back. Auto-hide is turned off in the constructor, leaving
 * visibility to scroll events alone. Nested scrolls are accepted for one axes value only, and
 * onNestedScroll then decides from the consumed vertical delta.
 */
package com.zenrator.android.ui.misc.widget;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.View;

public class FabBehavior extends FloatingActionButton.Behavior {
    /**
     * The context-and-attrs constructor lets the behavior be named in layout XML; disabling
     * auto-hide stops the base class hiding the button on its own.
     */
    public FabBehavior(Context context, AttributeSet attrs) {
        setAutoHideEnabled(false);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout,
                                       FloatingActionButton child,
                                       View directTargetChild,
                                       View target,
                                       int nestedScrollAxes)
    {
        // Returns true only when the axes value equals exactly 2; any other value, including
        // combined flags, declines, so onNestedScroll is never reached for it.
        return nestedScrollAxes == 2;
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout,
                               FloatingActionButton child,
                               View target,
                               int dxConsumed,
                               int dyConsumed,
                               int dxUnconsumed,
                               int dyUnconsumed)
    {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);

        // A scroll that consumes dy=15 hides a visible button, dy=-15 shows a hidden one, and dy=0
        // changes nothing.
        if (child.getVisibility() == View.VISIBLE && dyConsumed > 0) {
            child.hide(new FloatingActionButton.OnVisibilityChangedListener() {
                @Override
                public void onHidden(FloatingActionButton fab) {
                    super.onShown(fab);

                    // Marking the hidden button INVISIBLE keeps the not-VISIBLE check below
                    // matching when the scroll reverses.
                    fab.setVisibility(View.INVISIBLE);
                }
            });
        } else if (child.getVisibility() != View.VISIBLE && dyConsumed < 0) {
            child.show();
        }
    }
}
