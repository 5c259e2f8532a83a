// Stand-in for Google Maps' Projection (Google Maps is a renderer, not available here): a
// Web-Mercator approximation of what a north-up view of the map's size shows around the camera
// target (256 dp tiles; tilt and bearing ignored; the target sits at the centre of the padded area).
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    private final double worldSize;
    private final double width;
    private final double height;
    private final double centerX;
    private final double centerY;

    /** Sizes in pixels; density turns the 256 dp tile into pixels. */
    Projection(CameraPosition camera, int width, int height, float density, int[] padding) {
        this.worldSize = 256.0 * density * Math.pow(2.0, camera.zoom);
        this.width = width;
        this.height = height;
        // Screen position of the camera target, in world pixels, minus its place on the screen.
        this.centerX = worldX(camera.target.longitude) - (padding[0] + (width - padding[0] - padding[2]) / 2.0);
        this.centerY = worldY(camera.target.latitude) - (padding[1] + (height - padding[1] - padding[3]) / 2.0);
    }

    private double worldX(double longitude) {
        return (longitude + 180.0) / 360.0 * worldSize;
    }

    private double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
    }

    private LatLng fromScreen(double x, double y) {
        double longitude = (x + centerX) / worldSize * 360.0 - 180.0;
        double n = Math.PI - 2 * Math.PI * (y + centerY) / worldSize;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(n))), longitude);
    }

    public Point toScreenLocation(LatLng location) {
        return new Point((int) Math.round(worldX(location.longitude) - centerX),
                (int) Math.round(worldY(location.latitude) - centerY));
    }

    public VisibleRegion getVisibleRegion() {
        LatLng farLeft = fromScreen(0, 0);
        LatLng farRight = fromScreen(width, 0);
        LatLng nearLeft = fromScreen(0, height);
        LatLng nearRight = fromScreen(width, height);
        LatLngBounds bounds = new LatLngBounds(new LatLng(nearLeft.latitude, nearLeft.longitude),
                new LatLng(farRight.latitude, farRight.longitude));
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, bounds);
    }
}
