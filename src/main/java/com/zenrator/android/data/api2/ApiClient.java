package com.zenrator.android.data.api2;

import a.a.d_2;
import a.c.b.k;
import a.c.b.l;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import e.e_2;
import e.f_2;

import java.util.List;

/**
 * Observable source that connects a GoogleApiClient with the given services
 * and fetches from it once the connection is established.
 */
public abstract class ApiClient<T> implements e_2.a_2<T> {
    private final Context context;
    private final List<Api<? extends Api.ApiOptions.NotRequiredOptions>> services;

    private static final class ConnectionListener implements GoogleApiClient.ConnectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener {
        /**
         * Defaults do nothing, so a callback that arrives before the setters run is dropped rather
         * than failing.
         */
        private a.c.a.a_2<a.k> onConnected = (a.c.a.a_2) OnConnectedNoOp.INSTANCE;
        private a.c.a.b_2<? super Throwable, a.k> onError = (a.c.a.b_2) OnErrorNoOp.INSTANCE;

        public void setOnConnected(a.c.a.a_2<a.k> onConnected) {
            k.b(onConnected, "<set-?>");
            this.onConnected = onConnected;
        }

        public void setOnError(a.c.a.b_2<? super Throwable, a.k> onError) {
            k.b(onError, "<set-?>");
            this.onError = onError;
        }

        @Override
        public void onConnected(Bundle bundle) {
            // Anything fetch throws goes to the error handler and reaches the subscriber, not the
            // caller of onConnected.
            try {
                this.onConnected.q_();
            } catch (Throwable th) {
                this.onError.a(th);
            }
        }

        @Override
        public void onConnectionSuspended(int cause) {
            // A suspension ends the request as an error; the cause code goes only into the
            // message.
            this.onError.a(new Exception("Google API error (code " + cause + ")"));
        }

        @Override
        public void onConnectionFailed(ConnectionResult connectionResult) {
            k.b(connectionResult, "connectionResult");
            this.onError.a(new Exception("Error connecting to GoogleApiClient. " + connectionResult.e()));
        }
    }

    public ApiClient(Context context, Api<? extends Api.ApiOptions.NotRequiredOptions>... services) {
        k.b(context, "ctx");
        k.b(services, "services");
        this.context = context;
        // Converted to a list once; every built client registers all of these services.
        this.services = d_2.b((Object[]) services);
    }

    protected final void release(GoogleApiClient apiClient) {
        k.b(apiClient, "apiClient");
    }

    protected abstract void fetch(GoogleApiClient apiClient, f_2<? super T> observer);

    /**
     * Each subscription builds its own client and listener, so concurrent subscribers never share
     * a connection.
     */
    private final GoogleApiClient buildClient(e.k<? super T> subscriber) {
        ConnectionListener connectionListener = new ConnectionListener();
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this.context);
        builder.addConnectionCallbacks(connectionListener);
        builder.addOnConnectionFailedListener(connectionListener);
        for (Api<? extends Api.ApiOptions.NotRequiredOptions> service : this.services) {
            builder.addApi(service);
        }
        GoogleApiClient apiClient = builder.build();
        final class OnConnected extends l implements a.c.a.a_2 {
            OnConnected() {
                super(0);
            }

            public final void invoke() {
                ApiClient<T> owner = ApiClient.this;
                GoogleApiClient client = apiClient;
                k.a(client, "apiClient");
                owner.fetch(client, (f_2) subscriber);
            }

            @Override
            public Object q_() {
                invoke();
                return a.k.a;
            }
        }
        // Handlers are attached before connect() is called in a, so no connection callback can be
        // missed.
        connectionListener.setOnConnected((a.c.a.a_2) new OnConnected());
        connectionListener.setOnError((a.c.a.b_2) new ErrorForwarder(subscriber));
        k.a((Object) apiClient, "apiClient");
        return apiClient;
    }

    @Override
    public void a(e.k<? super T> subscriber) {
        k.b(subscriber, "subscriber");
        GoogleApiClient apiClient = buildClient(subscriber);
        try {
            // A connect failure is reported to the subscriber, but the cleanup below is still
            // registered.
            apiClient.connect();
        } catch (Throwable th) {
            subscriber.a(th);
        }
        subscriber.a(e.i.d_2.a((e.c.a_2) new e.c.a_2() {
            @Override
            public final void a() {
                // Only a client that is connected or connecting needs tearing down. release runs
                // while the client is still connected.
                if (apiClient.isConnected() || apiClient.isConnecting()) {
                    ApiClient.this.release(apiClient);
                    apiClient.disconnect();
                }
            }
        }));
    }
}
