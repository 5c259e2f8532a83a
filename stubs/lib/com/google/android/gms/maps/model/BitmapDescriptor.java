// Stand-in for Google Maps' BitmapDescriptor (Google Maps is a renderer, not available here):
// keeps the bitmap it was made from.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** Not in the real API: for the stand-in MapView's drawing, tests and runs. */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
