/*
 * Extension helpers shared by screens: view visibility and inflation, toasts, keyboard and status
 * bar control, bookmark button styling, gradient backgrounds, image loading, and list-scroll and
 * size queries. The only state is the screen width, which is read once and used to size images
 * loaded through Picasso. Size helpers return 0 when the platform resource or attribute is
 * missing. Status bar helpers check the API level and change only their own flags.
 */
@file:JvmName("ViewUtils")

package com.zenrator.android.ui.misc

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.support.annotation.DrawableRes
import android.support.annotation.LayoutRes
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.content.res.ResourcesCompat
import android.support.v7.content.res.AppCompatResources
import android.support.v7.widget.AppCompatImageButton
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.Toast
import com.squareup.picasso.Picasso
import com.ur.moscow.R

/**
 * Read once when the file is first used; a later rotation does not update it.
 */
private val screenWidth: Int = Resources.getSystem().displayMetrics.widthPixels

fun Context.getStatusBarHeight(): Int {
    // Platform dimen found by name; 0 means it does not exist, so the height falls back to 0.
    val resourceId = this.resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (resourceId > 0) this.resources.getDimensionPixelSize(resourceId) else 0
}

fun ViewGroup.inflateView(@LayoutRes layoutId: Int, attachToRoot: Boolean): View =
        LayoutInflater.from(context).inflate(layoutId, this, attachToRoot)

fun Activity.showToast(messageId: Int) {
    Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show()
}

fun Activity.hideKeyboard(view: View?) {
    // Any exception is swallowed, so a failed hide is silent.
    try {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (view != null)
                imm.hideSoftInputFromWindow(view.windowToken, 0)
        else if (imm.isAcceptingText)
            // Without a view, it hides only while the IME accepts text, using the focused view or
            // an unattached View as a fallback.
            imm.hideSoftInputFromWindow((currentFocus ?: View(this)).windowToken, 0)
    } catch (e: Exception) {
        // Do nothing
    }
}

fun Activity.setLightStatusBar(light: Boolean) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        if (light)
            // OR-ing and masking with the inverse set or clear only this flag and keep the other
            // UI flags.
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        else
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }
}

fun Fragment.showFragmentToast(messageId: Int) {
    Toast.makeText(activity, messageId, Toast.LENGTH_SHORT).show()
}

fun AppCompatImageButton.setBookmarkState(bookmarked: Boolean) {
    val iconId: Int
    val colorId: Int
    // Icon and tint change together: filled with the main color, or lined with gray.
    if (bookmarked) {
        iconId = R.drawable.ic_bookmark_fill
        colorId = R.color.main_color
    } else {
        iconId = R.drawable.ic_bookmark_lined
        colorId = R.color.gray_icon
    }
    val drawable = AppCompatResources.getDrawable(context, iconId)
    supportImageTintList = AppCompatResources.getColorStateList(context, colorId)
    setImageDrawable(drawable)
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.isVisible() = visibility == View.VISIBLE

fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * Default app gradient with background from top left to bottom right corner
 */
fun View.setGradientBackground(@DrawableRes resId: Int) {
    val startColor = ContextCompat.getColor(context, R.color.main_color)
    val hsv = FloatArray(3)
    Color.colorToHSV(startColor, hsv)
    // The end color is the main color turned 15 degrees of hue; e.g. hue 10 becomes -5, wrapped to
    // 355.
    hsv[0] -= 15f
    if (hsv[0] < 0) hsv[0] += 360f
    val endColor = Color.HSVToColor(hsv)
    val colors = intArrayOf(startColor, endColor)
    background = GradientDrawable(GradientDrawable.Orientation.TL_BR, colors)
}

fun ImageView.setImageResource(resId: Int) {
    val drawable = this.context.let { ResourcesCompat.getDrawable(it.resources, resId, null) }
    setImageDrawable(drawable)
}

/**
 * Loads the image with Picasso, using the given drawable as placeholder and error image,
 * or shows only that drawable when there is no url
 */
fun ImageView.loadImage(imageUrl: String?, @DrawableRes placeholderId: Int) {
    val context = this.context
    val placeholder = ResourcesCompat.getDrawable(context.resources, placeholderId, null)
    // Null or empty URL shows the placeholder at once and skips Picasso.
    if (imageUrl.isNullOrEmpty()) {
        setImageDrawable(placeholder)
    } else {
        Picasso.with(context)
                .load(imageUrl)
                .resize(screenWidth, 0)
                .placeholder(placeholder)
                .error(placeholder)
                .into(this)
    }
}

fun LinearLayoutManager.isNearEnd(threshold: Int): Boolean =
        itemCount > 0 && findLastVisibleItemPosition() >= itemCount - 1 - threshold

fun Context.getActionBarHeight(): Int {
    val styledAttributes = theme.obtainStyledAttributes(intArrayOf(android.R.attr.actionBarSize))
    // apply returns the read value unchanged while recycling the array after it is read; a missing
    // attribute gives 0.
    return styledAttributes.getDimension(0, 0f).toInt().apply { styledAttributes.recycle() }
}

fun View.applyWindowPadding() {
    // The bool resource decides per configuration; when true, the other three paddings are reset
    // to 0.
    if (resources.getBoolean(R.bool.fit_system_window)) {
        setPadding(0, context.getStatusBarHeight(), 0, 0)
    }
}
