/*
 * A single-line search field built in code: a search icon, a text view that takes the remaining
 * width and a clear button, laid out horizontally. The constructor creates and adds the three
 * children before reading XML attributes, because the attribute setters write into those children.
 * The clear button's visibility depends on the clearing flag and on whether the text is blank, and
 * setText and setClaearingEnabled both recompute it. Clicks on the clear button go to whichever
 * listener was set last: a plain listener, or a Kotlin function wrapped in FunctionClearListener.
 */
package com.zenrator.android.ui.misc.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ur.moscow.R;
import com.zenrator.android.ui.misc.ViewUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

public final class SearchBarView extends LinearLayout {
    public interface OnClearClickListener {
        void onClear();
    }

    private ImageView iconView;

    private ImageButton clearButton;

    private TextView textView;

    /**
     * While null, clicks on the clear button do nothing.
     */
    private OnClearClickListener clearListener;

    /**
     * When false, setText never shows the clear button.
     */
    private boolean clearOnTextEnabled = true;

    public SearchBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(HORIZONTAL);

        // One pixel size serves as the width of both the icon and the clear button, giving equal
        // action areas at each end.
        int actionAreaSize = getResources().getDimensionPixelSize(R.dimen.icon_searchbar);

        AppCompatImageView iconView = new AppCompatImageView(context);
        iconView.setAdjustViewBounds(true);
        iconView.setScaleType(ImageView.ScaleType.CENTER);
        iconView.setSupportImageTintList(ResourcesCompat.getColorStateList(iconView.getResources(), R.color.gray_icon, null));
        iconView.setImageResource(R.drawable.ic_search);
        this.iconView = iconView;

        AppCompatImageButton clearButton = new AppCompatImageButton(context);
        clearButton.setAdjustViewBounds(true);
        clearButton.setScaleType(ImageView.ScaleType.CENTER);
        clearButton.setSupportImageTintList(ResourcesCompat.getColorStateList(clearButton.getResources(), R.color.gray_icon, null));
        clearButton.setImageResource(R.drawable.ic_close);
        // The theme's borderless selectable background gives touch feedback to the clear button.
        clearButton.setBackgroundResource(getSelectableBackground());
        // The listener field is read at click time, so a listener set after construction still
        // receives clicks.
        clearButton.setOnClickListener(v -> {
            if (clearListener != null) {
                clearListener.onClear();
            }
        });
        this.clearButton = clearButton;

        TextView textView = new TextView(context);
        textView.setHintTextColor(ResourcesCompat.getColor(textView.getResources(), R.color.text_secondary_light, null));
        textView.setTextColor(ResourcesCompat.getColor(textView.getResources(), R.color.text_secondary, null));
        // The size is passed as pixels because getDimensionPixelSize has already converted it;
        // passing it as sp would scale it a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getResources().getDimensionPixelSize(R.dimen.text_large));
        textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        textView.setLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        this.textView = textView;

        // The order of addView sets the order across the row: icon, text, clear button. The text's
        // zero width with weight 1 makes it fill whatever the fixed-size ends leave.
        addView(this.iconView, new LayoutParams(actionAreaSize, LayoutParams.MATCH_PARENT));
        addView(this.textView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        addView(this.clearButton, new LayoutParams(actionAreaSize, LayoutParams.MATCH_PARENT));

        // Without attributes none of these setters run, so the icon and clearing flag set above
        // stay as they are.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SearchBarView);

            String text = a.getString(0);
            // setText runs before the clearing flag is read, so its visibility result uses the
            // default true flag and is then recomputed by setClaearingEnabled below.
            setText(text != null ? text : "");

            String hint = a.getString(1);
            if (hint == null) {
                hint = "";
            }
            setHint(hint);

            // A missing icon attribute falls back to the same search drawable set earlier.
            setDrawableIcon(a.getResourceId(2, R.drawable.ic_search));
            setClaearingEnabled(a.getBoolean(3, true));

            a.recycle();
        }
    }

    public SearchBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchBarView(Context context) {
        this(context, null);
    }

    private int getSelectableBackground() {
        TypedValue typedValue = new TypedValue();
        Context context = getContext();
        context.getTheme().resolveAttribute(R.attr.selectableItemBackgroundBorderless, typedValue, true);
        return typedValue.resourceId;
    }

    /**
     * Disabling also disables the button, so it cannot receive clicks. When enabled, text "   " is
     * blank and the button hides, while text "cafe" shows it.
     */
    public final void setClaearingEnabled(boolean enabled) {
        clearButton.setEnabled(enabled);
        clearOnTextEnabled = enabled;

        ImageButton clearButton = this.clearButton;

        boolean visible;
        if (enabled) {
            CharSequence text = textView.getText();
            visible = !StringsKt.isBlank(text);
        } else {
            visible = false;
        }

        ViewUtils.setVisible(clearButton, visible);
    }

    public final void setDrawableIcon(int resId) {
        iconView.setImageResource(resId);
    }

    public final void setHint(CharSequence hint) {
        textView.setHint(hint);
    }

    /**
     * A null callback clears the listener instead of wrapping null.
     */
    public final void setOnClearClickListener(Function0<Unit> callback) {
        OnClearClickListener onClearClickListener = null;
        if (callback != null) {
            onClearClickListener = new FunctionClearListener(callback);
        }

        clearListener = onClearClickListener;
    }

    /**
     * Replaces any listener set through the function overload, since only one listener field is
     * held.
     */
    public final void setOnClearClickListener(OnClearClickListener listener) {
        this.clearListener = listener;
    }

    public final void setText(CharSequence text) {
        this.textView.setText(text);

        ImageButton clearButton = this.clearButton;
        // With the flag true, text "a" shows the button; text "   " or a false flag hides it.
        boolean visible = clearOnTextEnabled && !StringsKt.isBlank(text);

        ViewUtils.setVisible(clearButton, visible);
    }
}
