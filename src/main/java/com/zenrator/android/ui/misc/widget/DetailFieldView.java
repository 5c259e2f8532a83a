/*
 * Shows a row with an icon, primary text and secondary text, inflated from a layout into this
 * ConstraintLayout. XML attributes are read into fields before inflation, then initViews pushes
 * those fields into the child views through the setters. Each setter stores the value and updates
 * its view, so fields and views stay in step. The setters depend on initViews having run.
 */
package com.zenrator.android.ui.misc.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.ur.moscow.R;

public class DetailFieldView extends ConstraintLayout {

    private String primaryText = "";
    private String secondaryText = "";

    /**
     * 0 stands for no icon until one is set.
     */
    private int iconRes = 0x00;

    private TextView primaryTextView;
    private TextView secondaryTextView;
    private ImageView iconView;

    public DetailFieldView(Context context) {
        super(context);
        initViews();
    }

    public DetailFieldView(Context context, AttributeSet attrs) {
        // Delegates with defStyleAttr 0, so the attribute read and the inflation happen in one
        // place.
        this(context, attrs, 0x0);
    }

    public DetailFieldView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // A missing text attribute yields null and a missing icon yields 0, replacing the field
        // defaults.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DetailFieldView, defStyleAttr, 0x0);
        try {
            primaryText = a.getString(0);
            secondaryText = a.getString(1);
            iconRes = a.getResourceId(2, 0x0);
        } finally {
            a.recycle();
        }

        // Must come after the attribute read, because initViews applies the stored field values.
        initViews();
    }

    private void initViews() {
        // The layout is attached directly to this view, so the lookups below search inside the
        // inflated children.
        inflate(getContext(), R.layout.view_detail_field, this);
        primaryTextView = findViewById(R.id.field_text_primary);
        secondaryTextView = findViewById(R.id.field_text_secondary);
        iconView = findViewById(R.id.field_icon);

        setPrimaryText(primaryText);
        setSecondaryText(secondaryText);
        setIconRes(iconRes);
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getPrimaryText() {
        return primaryText;
    }

    public String getSecondaryText() {
        return secondaryText;
    }

    /**
     * The id is passed to the ImageView as given, including 0.
     */
    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
        iconView.setImageResource(this.iconRes);
    }

    public void setPrimaryText(String primaryText) {
        this.primaryText = primaryText;
        primaryTextView.setText(this.primaryText);
    }

    public void setSecondaryText(String secondaryText) {
        this.secondaryText = secondaryText;
        secondaryTextView.setText(this.secondaryText);
    }

}
