package me.zendalin.roundedimageview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Turns the drawable of RoundedImageView into the bitmap its shader draws.
 */
final class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * @return the drawable's own bitmap for a BitmapDrawable, otherwise the drawable drawn at its
     * intrinsic size (1x1 when it has none, as a ColorDrawable); null for a null drawable
     */
    static Bitmap fromDrawable(Drawable drawable) {
        if (drawable == null) {
            return null;
        }

        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
