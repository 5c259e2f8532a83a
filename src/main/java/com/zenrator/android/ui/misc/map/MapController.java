/*
 * Wraps a GoogleMap so it shows a single location and forwards clicks. The constructor configures
 * the map at once, and the click listener it installs does nothing until setCallback supplies a
 * listener. showLocation can be called repeatedly. Each call wipes earlier markers, places one
 * selected pin and moves the camera without animation.
 */
package com.zenrator.android.ui.misc.map;

import android.content.Context;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.ur.moscow.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Applies the map style and top padding once, and routes the map click listener to the
 * callback from setCallback.
 */
public final class MapController {
    private final Context context;
    private final GoogleMap map;
    private Function0<Unit> callback;

    public MapController(Context context, GoogleMap googleMap) {
        super();
        this.context = context;
        this.map = googleMap;
        this.map.setMapStyle(MapStyleOptions.loadRawResourceStyle(this.context, R.raw.style_map));
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        int topPadding = this.context.getResources().getDimensionPixelSize(R.dimen.detail_map_padding);
        // Top padding shrinks the region the map treats as visible, so camera targets are centred
        // below the padded strip.
        this.map.setPadding(0, topPadding, 0, 0);
        this.map.setOnMapClickListener((GoogleMap.OnMapClickListener)(new GoogleMap.OnMapClickListener() {
            @Override
            public final void onMapClick(LatLng it) {
                MapController.this.invokeCallback();
            }
        }));
    }

    private final void invokeCallback() {
        // The field is read into a local once so the null check and the call use the same
        // listener.
        Function0<Unit> listener = this.callback;
        if(listener != null) {
            listener.invoke();
        }

    }

    public final void showLocation(double lat, double lng) {
        // clear removes every marker, so only the newest location stays on the map.
        this.map.clear();
        // The empty label makes the pin draw a filled circle rather than text. The marker is added
        // unselected and then switched to selected, which redraws it with the selected pin
        // resource.
        MapMarkersKt.setMarkerSelected(MapMarkersKt.addMarker(this.map, this.context, "", lat, lng), this.context, true);
        com.google.android.gms.maps.model.LatLng target = new com.google.android.gms.maps.model.LatLng(lat, lng);
        // Zoom level 14 is fixed here, independent of any earlier camera position.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(target, 14.0F);
        this.map.moveCamera(cameraUpdate);
    }

    public final void setCallback(Function0<Unit> listener) {
        this.callback = listener;
    }

}
