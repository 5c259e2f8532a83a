/*
 * Turns the app bar's scroll offset into a two-state collapsed/expanded signal. An offset listener
 * registered at construction compares the absolute offset with the scrim offset. It flips the
 * collapsed flag only when the state actually changes, so the collapse listener is called once per
 * transition. While the scrim offset stays 0, any offset counts as collapsed.
 */
package com.zenrator.android.ui.misc.widget;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.util.AttributeSet;

public class CollapsingAppBarLayout extends AppBarLayout {
    public interface CollapseListener {

        public void onCollapsed();

        public void onExpanded();

    }

    /**
     * Last reported state; offsets that land on the same side as this flag produce no callback.
     */
    private boolean collapsed = false;
    private int scrimOffset = 0;

    private CollapseListener collapseListener = null;

    public CollapsingAppBarLayout(Context context) {
        this(context, null);
    }

    public CollapsingAppBarLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        addOnOffsetChangedListener(new OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout layout, int offset) {
                // Math.abs makes the sign of the offset irrelevant; with a scrim offset of 120, an
                // offset of -130 counts as collapsed and -100 as expanded.
                boolean newState = Math.abs(offset) >= scrimOffset;

                if (!collapsed && newState) {
                    collapsed = true;

                    if (collapseListener != null) {
                        collapseListener.onCollapsed();
                    }
                } else if (collapsed && !newState) {
                    collapsed = false;

                    if (collapseListener != null) {
                        collapseListener.onExpanded();
                    }
                }
            }
        });
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    /**
     * Passing null stops notifications, because both callbacks check for null first.
     */
    public void setCollapseListener(CollapseListener listener) {
        collapseListener = listener;
    }

    /**
     * @param offset scrim offset
     */
    public void setScrimOffset(int offset) {
        scrimOffset = offset;
    }

}
