/*
 * Describes a map camera position as an immutable value. copy builds a new state entirely from its
 * arguments. copy$default lets a caller change only chosen fields, using a bit mask that marks
 * which of the source state's values to keep. Equality and hashing cover all five fields and treat
 * the two floats by their bit patterns, so equals and hashCode stay consistent.
 */
package com.zenrator.android.ui.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Map position state: target, bounds, zoom, bearing and an animate flag. target is the only
 * argument given to checkParameterIsNotNull; bounds is stored as is, and hashCode allows for null.
 */
public final class MapState extends ListItem {
    private final LatLng target;

    private final LatLngBounds bounds;

    private final float zoom;

    private final float bearing;

    private final boolean animate;

    public MapState(LatLng target, LatLngBounds bounds, float zoom, float bearing, boolean animate) {
        super();
        Intrinsics.checkParameterIsNotNull(target, "target");
        this.target = target;
        this.bounds = bounds;
        this.zoom = zoom;
        this.bearing = bearing;
        this.animate = animate;
    }

    // Fills in the default for animate when bit 16 of mask is set.
    public MapState(LatLng target, LatLngBounds bounds, float zoom, float bearing, boolean animate, int mask, DefaultConstructorMarker marker) {
        // Only bit 16 is read. Target, bounds, zoom and bearing always pass through as given, and
        // target is still null-checked by the main constructor.
        this(target, bounds, zoom, bearing, (mask & 16) != 0 ? false : animate);
    }

    // Takes the state's own value for each argument whose bit is set in mask.
    public static MapState copy$default(MapState mapState, LatLng target, LatLngBounds bounds, float zoom, float bearing, boolean animate, int mask, Object unused) {
        LatLng newTarget;
        // Bits follow parameter order: 1 target, 2 bounds, 4 zoom, 8 bearing, 16 animate. For
        // example, mask 12 (4|8) keeps this state's zoom and bearing and takes target, bounds and
        // animate from the arguments.
        if((mask & 1) != 0) {
            newTarget = mapState.target;
        } else {
            newTarget = target;
        }

        LatLngBounds newBounds;
        if((mask & 2) != 0) {
            newBounds = mapState.bounds;
        } else {
            newBounds = bounds;
        }

        float newZoom;
        if((mask & 4) != 0) {
            newZoom = mapState.zoom;
        } else {
            newZoom = zoom;
        }

        float newBearing;
        if((mask & 8) != 0) {
            newBearing = mapState.bearing;
        } else {
            newBearing = bearing;
        }

        boolean newAnimate;
        if((mask & 16) != 0) {
            newAnimate = mapState.animate;
        } else {
            newAnimate = animate;
        }

        // Going through copy re-checks target. A null target passed with bit 1 clear is therefore
        // rejected rather than stored.
        return mapState.copy(newTarget, newBounds, newZoom, newBearing, newAnimate);
    }

    /**
     * The receiver's fields are not read. Every value comes from the arguments, and a new instance
     * is returned while the old one stays as it was.
     */
    public final MapState copy(LatLng target, LatLngBounds bounds, float zoom, float bearing, boolean animate) {
        Intrinsics.checkParameterIsNotNull(target, "target");
        return new MapState(target, bounds, zoom, bearing, animate);
    }

    public final LatLng getTarget() {
        return this.target;
    }

    public final LatLngBounds getBounds() {
        return this.bounds;
    }

    public final float getZoom() {
        return this.zoom;
    }

    public final float getBearing() {
        return this.bearing;
    }

    public final boolean isAnimate() {
        return this.animate;
    }

    public boolean equals(Object other) {
        boolean result;
        if(this != other) {
            // Float.compare makes NaN equal to NaN and treats 0.0f and -0.0f as different. This
            // agrees with the floatToIntBits values that hashCode uses for the same fields.
            if(other instanceof MapState && Intrinsics.areEqual(this.target, ((MapState)other).target) && Intrinsics.areEqual(this.bounds, ((MapState)other).bounds) && Float.compare(this.zoom, ((MapState)other).zoom) == 0 && Float.compare(this.bearing, ((MapState)other).bearing) == 0 && this.animate == ((MapState)other).animate) {
                result = true;
                return result;
            }

            result = false;
        } else {
            result = true;
        }

        return result;
    }

    public int hashCode() {
        LatLng targetValue = this.target;
        int boundsHash = 0;
        int targetHash;
        if(targetValue != null) {
            targetHash = targetValue.hashCode();
        } else {
            targetHash = 0;
        }

        LatLngBounds boundsValue = this.bounds;
        if(boundsValue != null) {
            boundsHash = boundsValue.hashCode();
        }

        int zoomBits = Float.floatToIntBits(this.zoom);
        int bearingBits = Float.floatToIntBits(this.bearing);
        int animateBit = this.animate ? 1 : 0;

        // A 31-multiplier chain in the order target, bounds, zoom, bearing, animate, wrapping
        // silently on int overflow. A null bounds contributes 0 at its position.
        return (((targetHash * 31 + boundsHash) * 31 + zoomBits) * 31 + bearingBits) * 31 + animateBit;
    }

    public String toString() {
        return "UiMapState(target=" + this.target + ", bounds=" + this.bounds + ", zoom=" + this.zoom + ", bearing=" + this.bearing + ", animate=" + this.animate + ")";
    }
}
