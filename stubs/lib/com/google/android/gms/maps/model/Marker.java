// Stand-in for Google Maps' Marker (Google Maps is a renderer, not available here): keeps its
// position, icon and tag; a new icon redraws the map view showing it.
package com.google.android.gms.maps.model;

import android.view.View;

public final class Marker {
    private final LatLng position;
    private final View mapView;
    private BitmapDescriptor icon;
    private Object tag;

    /** Made by GoogleMap.addMarker; mapView is the view to redraw when the icon changes. */
    public Marker(MarkerOptions options, View mapView) {
        this.position = options.getPosition();
        this.icon = options.getIcon();
        this.mapView = mapView;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setIcon(BitmapDescriptor iconDescriptor) {
        icon = iconDescriptor;
        if (mapView != null) {
            mapView.invalidate();
        }
    }

    /** Not in the real API: for the stand-in MapView's drawing, tests and runs. */
    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }
}
