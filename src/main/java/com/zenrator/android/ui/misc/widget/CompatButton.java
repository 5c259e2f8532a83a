/*
 * Reads icon resources and one tint color from the CompatButton styleable, loads each icon through
 * AppCompatResources and tints the icons it loaded. It then sets them as compound drawables in
 * start, top, end, bottom order, swapping start and end for right-to-left layout. Each constructor
 * runs this after super. The no-attrs constructor passes null, which returns at once and leaves
 * the button's drawables unchanged.
 */
package com.zenrator.android.ui.misc.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.View;

import com.ur.moscow.R;

/**
 * Button with support for compound drawables tinting.
 */
public class CompatButton extends AppCompatButton {
    public CompatButton(Context context) {
        super(context);

        applyCompoundDrawables(null);
    }

    public CompatButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        applyCompoundDrawables(attrs);
    }

    public CompatButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        applyCompoundDrawables(attrs);
    }

    /**
     * Wrapping lets the tint apply through DrawableCompat on older platforms, and mutate keeps the
     * tint from spreading to other users of the same drawable state; in the layout editor the
     * drawable is returned untouched.
     */
    private Drawable tintDrawable(Drawable drawable, int color) {
        if (isInEditMode()) {
            return drawable;
        }

        drawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(drawable.mutate(), color);

        return drawable;
    }

    private void applyCompoundDrawables(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }

        Context context = getContext();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CompatButton);

        // Direction is read once at construction, so a later layout direction change does not
        // re-swap the drawables.
        boolean isRtl = ViewCompat.getLayoutDirection(this) == View.LAYOUT_DIRECTION_RTL;

        // A resource id of 0 means the attribute is absent, and that slot then keeps the drawable
        // already on the button.
        int startIcon = a.getResourceId(0, 0x0);
        int endIcon = a.getResourceId(2, 0x0);
        int topIcon = a.getResourceId(1, 0x0);
        int bottomIcon = a.getResourceId(3, 0x0);
        // A color of 0 is treated as no tint, so a fully transparent tint cannot be requested.
        int primaryColor = a.getColor(4, 0x0);

        // These existing drawables are the fallback for every slot whose icon attribute is absent.
        Drawable[] rawCompoundDrawables = getCompoundDrawables();

        Drawable startDrawable = rawCompoundDrawables[0];
        Drawable topDrawable = rawCompoundDrawables[1];
        Drawable endDrawable = rawCompoundDrawables[2];
        Drawable bottomDrawable = rawCompoundDrawables[3];

        if (startIcon != 0) {
            startDrawable = AppCompatResources.getDrawable(context, startIcon);
        }

        if (topIcon != 0) {
            topDrawable = AppCompatResources.getDrawable(context, topIcon);
        }

        if (endIcon != 0) {
            endDrawable = AppCompatResources.getDrawable(context, endIcon);
        }

        if (bottomIcon != 0) {
            bottomDrawable = AppCompatResources.getDrawable(context, bottomIcon);
        }

        if (primaryColor != 0x0) {
            // Only freshly loaded icons are tinted; drawables that were already on the button keep
            // their look.
            if (startIcon != 0) {
                startDrawable = tintDrawable(startDrawable, primaryColor);
            }

            if (topIcon != 0) {
                topDrawable = tintDrawable(topDrawable, primaryColor);
            }

            if (endIcon != 0) {
                endDrawable = tintDrawable(endDrawable, primaryColor);
            }

            if (bottomIcon != 0) {
                bottomDrawable = tintDrawable(bottomDrawable, primaryColor);
            }
        }

        // In right-to-left layout a start icon lands in the right slot; intrinsic bounds spare
        // each drawable from being sized by hand.
        setCompoundDrawablesWithIntrinsicBounds(
                isRtl ? endDrawable : startDrawable,
                topDrawable,
                isRtl ? startDrawable : endDrawable,
                bottomDrawable
        );

        // Recycled only after every attribute has been read.
        a.recycle();
    }
}
