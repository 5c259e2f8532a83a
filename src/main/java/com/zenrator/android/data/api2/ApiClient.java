/*
 * Turns a Google Play services connection into an RxJava source. Each subscription builds a fresh
 * GoogleApiClient with the configured services, connects it, and calls the subclass's fetch once
 * the connection is up. A per-client ConnectionListener holds two callbacks: one runs fetch with
 * the subscriber, and the other passes connection failures, suspensions and fetch exceptions to
 * the subscriber's onError. Unsubscribing disconnects the client if it is still connected or
 * connecting.
 */
package com.zenrator.android.data.api2;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import rx.Observable;
import rx.Observer;

import java.util.List;

/**
 * Observable source that connects a GoogleApiClient with the given services
 * and fetches from it once the connection is established.
 */
public abstract class ApiClient<T> implements Observable.OnSubscribe<T> {
    private final Context context;
    /**
     * A fixed-size list over the constructor's varargs array; buildClient adds every entry to each
     * new client.
     */
    private final List<Api<? extends Api.ApiOptions.NotRequiredOptions>> services;

    /**
     * Bridges connection events to two replaceable functions. Both start as shared no-ops, so an
     * event that arrives before setOnConnected or setOnError runs is ignored instead of reaching a
     * null field.
     */
    private static final class ConnectionListener implements GoogleApiClient.ConnectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener {
        private kotlin.jvm.functions.Function0<kotlin.Unit> onConnected = OnConnectedNoOp.INSTANCE;
        private kotlin.jvm.functions.Function1<? super Throwable, kotlin.Unit> onError = OnErrorNoOp.INSTANCE;

        public void setOnConnected(kotlin.jvm.functions.Function0<kotlin.Unit> onConnected) {
            Intrinsics.checkParameterIsNotNull(onConnected, "<set-?>");
            this.onConnected = onConnected;
        }

        public void setOnError(kotlin.jvm.functions.Function1<? super Throwable, kotlin.Unit> onError) {
            Intrinsics.checkParameterIsNotNull(onError, "<set-?>");
            this.onError = onError;
        }

        @Override
        public void onConnected(Bundle bundle) {
            // Any throwable from the connected callback, including one thrown by fetch, goes to
            // onError instead of escaping into the Play services callback.
            try {
                this.onConnected.invoke();
            } catch (Throwable th) {
                this.onError.invoke(th);
            }
        }

        @Override
        public void onConnectionSuspended(int cause) {
            // A suspension is treated as terminal. The cause code is only embedded in the message,
            // e.g. cause 2 gives "Google API error (code 2)".
            this.onError.invoke(new Exception("Google API error (code " + cause + ")"));
        }

        @Override
        public void onConnectionFailed(ConnectionResult connectionResult) {
            Intrinsics.checkParameterIsNotNull(connectionResult, "connectionResult");
            // If getErrorMessage returns null, string concatenation makes the message end with the
            // text null.
            this.onError.invoke(new Exception("Error connecting to GoogleApiClient. " + connectionResult.getErrorMessage()));
        }
    }

    public ApiClient(Context context, Api<? extends Api.ApiOptions.NotRequiredOptions>... services) {
        Intrinsics.checkParameterIsNotNull(context, "ctx");
        Intrinsics.checkParameterIsNotNull(services, "services");
        this.context = context;
        this.services = ArraysKt.asList(services);
    }

    protected final void release(GoogleApiClient apiClient) {
        Intrinsics.checkParameterIsNotNull(apiClient, "apiClient");
    }

    /**
     * Called from the connection callback with a connected client. Implementations must emit their
     * items and terminate the observer themselves, because call() never calls onCompleted.
     */
    protected abstract void fetch(GoogleApiClient apiClient, Observer<? super T> observer);

    /**
     * The listener is created first so it can be registered on the builder. The OnConnected
     * closure needs the built client, so the callbacks can only be set after build().
     */
    private final GoogleApiClient buildClient(rx.Subscriber<? super T> subscriber) {
        ConnectionListener connectionListener = new ConnectionListener();
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this.context);
        builder.addConnectionCallbacks(connectionListener);
        builder.addOnConnectionFailedListener(connectionListener);
        for (Api<? extends Api.ApiOptions.NotRequiredOptions> service : this.services) {
            builder.addApi(service);
        }
        GoogleApiClient apiClient = builder.build();
        final class OnConnected extends Lambda implements kotlin.jvm.functions.Function0 {
            OnConnected() {
                super(0);
            }

            public final void invokeVoid() {
                // Captures the outer ApiClient, the built client and the subscriber; the
                // subscriber serves as the Observer passed to fetch.
                ApiClient<T> owner = ApiClient.this;
                GoogleApiClient client = apiClient;
                Intrinsics.checkExpressionValueIsNotNull(client, "apiClient");
                owner.fetch(client, subscriber);
            }

            @Override
            public Object invoke() {
                invokeVoid();
                return kotlin.Unit.INSTANCE;
            }
        }
        // Handlers are attached before call() runs connect(), so no connection callback can be
        // missed.
        connectionListener.setOnConnected(new OnConnected());
        connectionListener.setOnError(new ErrorForwarder(subscriber));
        Intrinsics.checkExpressionValueIsNotNull(apiClient, "apiClient");
        return apiClient;
    }

    @Override
    public void call(rx.Subscriber<? super T> subscriber) {
        Intrinsics.checkParameterIsNotNull(subscriber, "subscriber");
        GoogleApiClient apiClient = buildClient(subscriber);
        try {
            // If connect throws, the error is reported to the subscriber, and the unsubscribe hook
            // below is still registered.
            apiClient.connect();
        } catch (Throwable th) {
            subscriber.onError(th);
        }
        subscriber.add(rx.subscriptions.Subscriptions.create(new rx.functions.Action0() {
            @Override
            public final void call() {
                // The guard skips clients that already failed or were disconnected. release runs
                // before disconnect, while the client is still live.
                if (apiClient.isConnected() || apiClient.isConnecting()) {
                    ApiClient.this.release(apiClient);
                    apiClient.disconnect();
                }
            }
        }));
    }
}
