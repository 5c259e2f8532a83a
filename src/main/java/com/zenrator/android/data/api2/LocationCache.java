/*
 * A process-wide holder that turns a stored Context into location Observables through
 * LocationProvider.Factory. setContext must run before getLocation. The Context is held only
 * through a weak reference, so it can be garbage collected while cached here.
 */
package com.zenrator.android.data.api2;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.location.Location;

import com.zenrator.android.data.api.location.LocationProvider;

import rx.Observable;

import java.lang.ref.WeakReference;

public final class LocationCache {

    public static final LocationCache instance = new LocationCache();
    private static WeakReference<Context> ctxRef;

    private LocationCache() {
    }

    public final Observable<Location> getLocation() {
        LocationProvider.Factory companion = LocationProvider.factory;

        WeakReference<Context> weakReference = ctxRef;
        // Calling getLocation before setContext throws UninitializedPropertyAccessException. If
        // the Context has been collected, a NullPointerException is thrown instead.
        if (weakReference == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ctxRef");
        }
        Context context = weakReference.get();
        if (context == null) {
            Intrinsics.throwNpe();
        }
        Intrinsics.checkExpressionValueIsNotNull(context, "ctxRef.get()!!");
        return companion.create(context);
    }

    public final void setContext(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "ctx");
        ctxRef = new WeakReference<>(context);
    }
}
