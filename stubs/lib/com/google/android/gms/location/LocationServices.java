// Stand-in for Google Play services' LocationServices (not served here): the fused provider
// answers with android.location.LocationManager's last known locations.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class LocationServices {
    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("LocationServices.API");

    public static final FusedLocationProviderApi FusedLocationApi = new LastKnownLocationApi();

    private LocationServices() {
    }

    /**
     * Reads the last known location of every enabled provider, through the LocationManager of the
     * context the client was built with, and answers the newest one (the more accurate one on a
     * tie). Without the location permission the LocationManager's SecurityException passes on.
     */
    private static final class LastKnownLocationApi implements FusedLocationProviderApi {
        @Override
        public Location getLastLocation(GoogleApiClient client) {
            if (client == null) {
                throw new IllegalArgumentException("GoogleApiClient parameter is required.");
            }
            if (!client.isConnected()) {
                throw new IllegalStateException("GoogleApiClient is not connected yet.");
            }
            if (!client.hasConnectedApi(API)) {
                throw new IllegalStateException("GoogleApiClient is not configured to use the "
                        + "LocationServices.API Api. Pass it into GoogleApiClient.Builder#addApi() "
                        + "to use this feature.");
            }
            LocationManager manager =
                    (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
            Location best = null;
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || isBetter(location, best))) {
                    best = location;
                }
            }
            return best;
        }

        private static boolean isBetter(Location location, Location best) {
            if (location.getTime() != best.getTime()) {
                return location.getTime() > best.getTime();
            }
            return location.hasAccuracy()
                    && (!best.hasAccuracy() || location.getAccuracy() < best.getAccuracy());
        }
    }
}
