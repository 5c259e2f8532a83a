// Stand-in for Google Play services' FusedLocationProviderApi (not served here): see
// LocationServices.FusedLocationApi for what it answers.
package com.google.android.gms.location;

import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;

public interface FusedLocationProviderApi {
    /** The last known location, or null when there is none. */
    Location getLastLocation(GoogleApiClient client);
}
