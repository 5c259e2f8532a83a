/*
 * Supplies the device's last known location as an RxJava Observable backed by the Google Play
 * services fused location API. Factory.create wraps a new provider in Observable.unsafeCreate, so
 * each subscription runs ApiClient.call. That call connects a GoogleApiClient set up with
 * LocationServices.API and calls fetch once the connection is up.
 */
package com.zenrator.android.data.api.location;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

import com.zenrator.android.data.api2.ApiClient;

import rx.Observer;

public final class LocationProvider extends ApiClient<Location> {

    public static final Factory factory = new Factory(null);

    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        public final rx.Observable<Location> create(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            // unsafeCreate passes each subscriber straight to ApiClient.call, so one provider
            // instance serves every subscription while each subscription builds its own client.
            rx.Observable<Location> observable = rx.Observable.unsafeCreate(new LocationProvider(context));
            Intrinsics.checkExpressionValueIsNotNull(observable, "Observable.unsafeCreate(LocationProvider(context))");
            return observable;
        }
    }

    public LocationProvider(Context context) {
        super(context, new Api[] { LocationServices.API });
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    @Override
    protected void fetch(GoogleApiClient apiClient, Observer<? super Location> observer) {
        Intrinsics.checkParameterIsNotNull(apiClient, "apiClient");
        Intrinsics.checkParameterIsNotNull(observer, "observer");
        // Runs from the connection callback. A null last location completes the stream without
        // emitting anything, so subscribers see zero or one item. Any exception thrown here is
        // caught by the listener and sent to onError.
        Location location = LocationServices.FusedLocationApi.getLastLocation(apiClient);
        if (location != null) {
            observer.onNext(location);
        }
        observer.onCompleted();
    }
}
