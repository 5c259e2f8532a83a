/*
 * Shows a label and a value in one horizontal row: the label takes all spare width and the value
 * sits at its natural width at the end. Both text views are created in the constructor. When XML
 * attributes are present, their text and colors are applied through the public setters, with the
 * text_primary color as the fallback for either color.
 */
package com.zenrator.android.ui.misc.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ur.moscow.R;

public class ValueTextView extends LinearLayout {
    private TextView labelView;
    private TextView valueView;

    /**
     * Passes null attrs and style 0 to the three-argument constructor, so only the attribute block
     * is skipped.
     */
    public ValueTextView(Context context) {
        this(context, null, 0x0);
    }

    public ValueTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0x0);
    }

    public ValueTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(LinearLayout.HORIZONTAL);

        labelView = new TextView(context);
        valueView = new TextView(context);

        // Zero width with weight 1 lets the label absorb all extra space, which pushes the value
        // to the end of the row.
        addView(labelView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
        addView(valueView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // Without attributes both views start empty with their default text colors.
        if (attrs != null) {
            // The fallback color is resolved once and shared by the label and the value.
            int colorDef = context.getResources().getColor(R.color.text_primary);

            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ValueTextView);

            // setters
            setLabelText(array.getString(0));
            setLabelColor(array.getColor(1, colorDef));
            setValueText(array.getString(2));
            setValueColor(array.getColor(3, colorDef));

            // Recycled only after all four values have been read.
            array.recycle();
        }
    }

    public void setLabelColor(int color) {
        labelView.setTextColor(color);
    }

    public void setLabelText(CharSequence text) {
        labelView.setText(text);
    }

    public void setValueColor(int color) {
        valueView.setTextColor(color);
    }

    public void setValueText(CharSequence text) {
        valueView.setText(text);
    }

}
