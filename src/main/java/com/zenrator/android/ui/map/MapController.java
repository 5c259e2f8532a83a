/*
 * Drives one GoogleMap. The constructor styles the map and wires its callbacks. setItems turns a
 * list of events into numbered markers, selectItem keeps at most one marker highlighted, and the
 * camera methods move the view. markers keeps one (event id, marker or null) pair per item in list
 * order, so list indexes, marker labels and selection indexes line up. Map callbacks go to three
 * optional listeners. A tap on a marker reports its index, a map click calls the idle listener,
 * and a camera stop reports the target, visible bounds, zoom and bearing. A listener that has not
 * been set is skipped.
 */
package com.zenrator.android.ui.map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.ur.moscow.R;
import com.zenrator.android.ui.misc.ViewUtils;
import com.zenrator.android.ui.misc.map.MapMarkersKt;
import com.zenrator.android.ui.model.UiEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class MapController {
    /**
     * Holds the highlighted marker, or null. selectItem compares against it to skip reselecting
     * the same marker.
     */
    private Marker selectedMarker;
    /**
     * setItems rebuilds this list as a whole. A null marker means the item at that index had no
     * coordinates.
     */
    private final ArrayList<Pair<Long, Marker>> markers;
    private Function1<? super Integer, Unit> markerSelectListener;
    /**
     * Called from the map's click callback. It stays null until setIdleListener runs.
     */
    private Function0<Unit> idleListener;
    /**
     * Receives the target, visible bounds, zoom and bearing each time the camera stops.
     */
    private Function4<? super LatLng, ? super LatLngBounds, ? super Float, ? super Float, Unit> cameraChangeListener;
    private final Context context;
    private final GoogleMap googleMap;

    /**
     * An index of -1, or of an item without a marker, clears the selection. Any other value must
     * index into markers, or get throws.
     * Reselecting the current marker does nothing, not even a camera move.
     */
    public final void selectItem(int index, boolean animate) {
        // This branch only removes the highlight from the previous marker. It never moves the
        // camera.
        if (index == -1 || this.markers.get(index).getSecond() == null) {
            Marker previousMarker = this.selectedMarker;
            if (previousMarker != null) {
                MapMarkersKt.setMarkerSelected(previousMarker, this.context, false);
            }

            this.selectedMarker = (Marker)null;
        } else {
            Marker marker = ((Marker)((Pair)this.markers.get(index)).getSecond());
            if (!Intrinsics.areEqual(this.selectedMarker, marker)) {
                MapMarkersKt.setMarkerSelected(marker, this.context, true);
                Marker previousMarker = this.selectedMarker;
                if (previousMarker != null) {
                    MapMarkersKt.setMarkerSelected(previousMarker, this.context, false);
                }

                this.selectedMarker = marker;
                // When animate is false, only the highlight changes and the camera stays where it
                // is.
                if (animate) {
                    LatLng position = marker.getPosition();
                    Intrinsics.checkExpressionValueIsNotNull(position, "marker.position");
                    // Centres on the marker while keeping the current zoom and bearing.
                    // animateCamera resets tilt to 0.
                    this.animateCamera(position, this.googleMap.getCameraPosition().zoom, this.googleMap.getCameraPosition().bearing);
                }
            }
        }

    }

    public final void setIdleListener(Function0<Unit> listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        this.idleListener = listener;
    }

    public final void setMarkerSelectListener(Function1<? super Integer, Unit> listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        this.markerSelectListener = listener;
    }

    public final void setCameraChangeListener(Function4<? super LatLng, ? super LatLngBounds, ? super Float, ? super Float, Unit> listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        this.cameraChangeListener = listener;
    }

    /**
     * Does nothing when the camera already matches target, zoom and bearing. isCameraAt ignores
     * tilt, so a tilted camera already at those values stays tilted. Otherwise the new position
     * always has tilt 0.
     */
    public final void animateCamera(LatLng target, float zoom, float bearing) {
        Intrinsics.checkParameterIsNotNull(target, "target");
        if (!this.isCameraAt(target, zoom, bearing)) {
            this.googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(target, zoom, 0.0F, bearing)));
        }

    }

    /**
     * Markers are rebuilt only when the ordered list of ids differs. For example, ids [5, 7]
     * against existing [5, 7] keep the old markers even if the places moved, while [7, 5] triggers
     * a rebuild. With an empty list and no markers, nothing happens.
     */
    public final void setItems(List<UiEvent> items) {
        Intrinsics.checkParameterIsNotNull(items, "items");
        Iterable itemIterable = (Iterable)items;
        Collection itemIds = (Collection)(new ArrayList(CollectionsKt.collectionSizeOrDefault(itemIterable, 10)));
        Iterator itemIterator = itemIterable.iterator();

        long[] newIds;
        while(itemIterator.hasNext()) {
            UiEvent event = (UiEvent)itemIterator.next();
            itemIds.add(event.getId());
        }

        // Arrays.equals compares element by element in order, so the order of items matters as
        // well as the ids.
        newIds = CollectionsKt.toLongArray((Collection)((List)itemIds));
        Iterable markerIterable = (Iterable)this.markers;
        Collection markerIds = (Collection)(new ArrayList(CollectionsKt.collectionSizeOrDefault(markerIterable, 10)));
        Iterator markerIterator = markerIterable.iterator();

        while(markerIterator.hasNext()) {
            Pair pair = (Pair)markerIterator.next();
            markerIds.add(((Number)pair.getFirst()).longValue());
        }

        // Markers are rebuilt only when the list of item ids has changed
        if (!Arrays.equals(newIds, CollectionsKt.toLongArray((Collection)((List)markerIds)))) {
            // clear removes everything drawn on the map, not only the markers this class tracks.
            this.googleMap.clear();
            this.markers.clear();
            int index = 0;

            for(Iterator iterator = items.iterator(); iterator.hasNext(); ++index) {
                UiEvent event = (UiEvent)iterator.next();
                // Only events with a location and both coordinates get a marker. Skipped events
                // keep their place in markers with no marker, so pin indexes and labels follow
                // list position.
                if (event.getPlace() != null && event.getPlace().getLat() != null && event.getPlace().getLon() != null) {
                    LatLng position = new LatLng(event.getPlace().getLat(), event.getPlace().getLon());
                    // Labels are 1-based list positions. An item without a place still uses up its
                    // number. For example, with A (no place) and then B, B's pin shows "2".
                    String labelText = String.valueOf(index + 1);
                    Marker marker = MapMarkersKt.addMarker(this.googleMap, this.context, labelText, position.latitude, position.longitude);
                    // index always equals the list's current size here, so this add appends.
                    this.markers.add(index, new Pair(Long.valueOf(event.getId()), marker));
                } else {
                    this.markers.add(index, new Pair(Long.valueOf(event.getId()), null));
                }
            }
        }

    }

    /**
     * Same check as animateCamera, but the camera jumps to the new position without animation.
     */
    public final void moveCamera(LatLng target, float zoom, float bearing) {
        Intrinsics.checkParameterIsNotNull(target, "target");
        if (!this.isCameraAt(target, zoom, bearing)) {
            this.googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(target, zoom, 0.0F, bearing)));
        }

    }

    private final int computeTopPadding() {
        // Uses the action bar height plus the status bar height when the fit_system_window
        // resource is true, and the action bar height alone otherwise. setPadding leaves that top
        // band out of the map's usable area.
        return this.context.getResources().getBoolean(R.bool.fit_system_window) ? ViewUtils.getActionBarHeight(this.context) + ViewUtils.getStatusBarHeight(this.context) : ViewUtils.getActionBarHeight(this.context);
    }

    private final boolean handleMarkerClick(Marker marker) {
        boolean handled;
        // A marker without a payload returns false, so the map falls back to its default marker
        // handling.
        if (MapMarkersKt.getPayload(marker) == null) {
            handled = false;
        } else {
            Iterable markerPairs = (Iterable)this.markers;
            Collection markerList = (Collection)(new ArrayList(CollectionsKt.collectionSizeOrDefault(markerPairs, 10)));
            Iterator iterator = markerPairs.iterator();

            while(iterator.hasNext()) {
                Pair pair = (Pair)iterator.next();
                Marker item = (Marker)pair.getSecond();
                markerList.add(item);
            }

            // indexOf matches with equals, and the null entries never match a real marker. A
            // marker not found in the list gives -1, which selectItem treats as clearing the
            // selection.
            int index = ((List)markerList).indexOf(marker);
            Function1<? super Integer, Unit> listener = this.markerSelectListener;
            if (listener != null) {
                listener.invoke(index);
            }

            // Returning true consumes the click, so the map does not move the camera or open an
            // info window by itself.
            handled = true;
        }

        return handled;
    }

    private final void invokeIdleListener() {
        Function0<Unit> listener = this.idleListener;
        if (listener != null) {
            listener.invoke();
        }

    }

    /**
     * Returns the listener's result, or null when no listener is set. The camera idle callback
     * ignores the result.
     */
    private final Unit notifyCameraChanged() {
        GoogleMap map = this.googleMap;
        Function4<? super LatLng, ? super LatLngBounds, ? super Float, ? super Float, Unit> listener = this.cameraChangeListener;
        Unit result;
        if (listener != null) {
            LatLng target = map.getCameraPosition().target;
            Intrinsics.checkExpressionValueIsNotNull(target, "cameraPosition.target");
            Projection projection = map.getProjection();
            Intrinsics.checkExpressionValueIsNotNull(projection, "projection");
            // These are the bounds of the visible region as the projection sees it, with the
            // padding applied.
            LatLngBounds bounds = projection.getVisibleRegion().latLngBounds;
            Intrinsics.checkExpressionValueIsNotNull(bounds, "projection.visibleRegion.latLngBounds");
            float zoom = map.getCameraPosition().zoom;
            float bearing = map.getCameraPosition().bearing;
            result = listener.invoke(target, bounds, zoom, bearing);
        } else {
            result = null;
        }

        return result;
    }

    private final boolean isCameraAt(LatLng target, float zoom, float bearing) {
        CameraPosition cameraPosition = this.googleMap.getCameraPosition();
        // Floats are compared exactly. A zoom of 12.0 against 12.000001 counts as different, so
        // the camera call goes ahead.
        return Intrinsics.areEqual(target, cameraPosition.target) && zoom == cameraPosition.zoom && bearing == cameraPosition.bearing;
    }

    public MapController(Context context, GoogleMap googleMap) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(googleMap, "googleMap");
        this.context = context;
        this.googleMap = googleMap;

        this.markers = new ArrayList();
        // Loads the map style from the raw resource before any markers are added.
        googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this.context, R.raw.style_map));
        googleMap.setBuildingsEnabled(false);
        googleMap.setIndoorEnabled(false);
        UiSettings uiSettings = googleMap.getUiSettings();
        Intrinsics.checkExpressionValueIsNotNull(uiSettings, "googleMap.uiSettings");
        uiSettings.setCompassEnabled(false);
        // 0 is PackageManager.PERMISSION_GRANTED. The check runs once, at construction, so a
        // permission granted later does not turn the location layer on here.
        if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0) {
            googleMap.setMyLocationEnabled(true);
        }

        // The settings object is fetched again before hiding the location button. The map's own
        // location button stays off even when the layer is shown.
        uiSettings = googleMap.getUiSettings();
        Intrinsics.checkExpressionValueIsNotNull(uiSettings, "googleMap.uiSettings");
        uiSettings.setMyLocationButtonEnabled(false);
        googleMap.setPadding(0, this.computeTopPadding(), 0, 0);
        // Routes marker taps to handleMarkerClick. Its return value decides whether the map's
        // default handling also runs.
        googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public final boolean onMarkerClick(Marker it) {
                MapController controller = MapController.this;
                Intrinsics.checkExpressionValueIsNotNull(it, "it");
                return controller.handleMarkerClick(it);
            }
        });
        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public final void onMapClick(LatLng it) {
                MapController.this.invokeIdleListener();
            }
        });
        googleMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public final void onCameraIdle() {
                MapController.this.notifyCameraChanged();
            }
        });

    }
}
