package com.zenrator.android.data.api.location;

import a.c.b.g;
import a.c.b.k;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

import com.zenrator.android.data.api2.ApiClient;

import e.f_2;

public final class LocationProvider extends ApiClient<Location> {

    public static final Factory factory = new Factory(null);

    public static final class Factory {
        private Factory() {
        }

        /**
         * The argument is ignored; it only selects this constructor.
         */
        public Factory(g marker) {
            this();
        }

        public final e.e_2<Location> create(Context context) {
            k.b(context, "context");
            // Every subscription to the returned Observable builds and connects its own location
            // client.
            e.e_2<Location> observable = e.e_2.b((e.e_2.a_2) new LocationProvider(context));
            k.a(observable, "Observable.unsafeCreate(LocationProvider(context))");
            return observable;
        }
    }

    public LocationProvider(Context context) {
        k.b(context, "context");
        // Registers only the location services API.
        Api[] services = new Api[1];
        Api api = LocationServices.API;
        k.a(api, "LocationServices.API");
        services[0] = api;
        super(context, services);
    }

    @Override
    protected void fetch(GoogleApiClient apiClient, f_2<? super Location> observer) {
        k.b(apiClient, "apiClient");
        k.b(observer, "observer");
        // Returns the last known fix, which can be null; nothing waits for a fresh location.
        Location location = LocationServices.FusedLocationApi.getLastLocation(apiClient);
        if (location != null) {
            observer.a_(location);
        }
        // Completes whether or not a location was emitted, so a subscriber may see completion with
        // no items.
        observer.G_();
    }
}
