// Stand-in for Google Play services' GoogleApiClient (not served here): connect() checks
// GoogleApiAvailability and reports the outcome to the listeners on the main looper, as the
// real client does.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps connection state under its own lock and delivers the outcome later through a main-looper
 * Handler, so state and listener calls stay ordered. Unlike Play services, connecting reaches no
 * service: it only asks GoogleApiAvailability once. Nothing in this stub ever calls
 * onConnectionSuspended, which the real client calls when its service connection drops.
 */
public class GoogleApiClient {
    private static final int DISCONNECTED = 0;
    private static final int CONNECTING = 1;
    private static final int CONNECTED = 2;

    private final Context context;
    private final Set<Api<?>> apis;
    private final List<ConnectionCallbacks> connectionCallbacks;
    private final List<OnConnectionFailedListener> failedListeners;
    private final Handler handler;
    private int state = DISCONNECTED;

    GoogleApiClient(Builder builder) {
        context = builder.context;
        apis = new HashSet<>(builder.apis);
        connectionCallbacks = new ArrayList<>(builder.connectionCallbacks);
        failedListeners = new ArrayList<>(builder.failedListeners);
        handler = new Handler(context.getMainLooper());
    }

    public Context getContext() {
        return context;
    }

    /** Starts connecting; the listeners hear the outcome later, on the main looper. */
    public synchronized void connect() {
        if (state != DISCONNECTED) {
            return;
        }
        state = CONNECTING;
        final int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        handler.post(() -> finishConnecting(status));
    }

    /** A pending connection is dropped: its listeners are not called. */
    public synchronized void disconnect() {
        state = DISCONNECTED;
    }

    public synchronized boolean isConnected() {
        return state == CONNECTED;
    }

    public synchronized boolean isConnecting() {
        return state == CONNECTING;
    }

    public synchronized boolean hasConnectedApi(Api<?> api) {
        return state == CONNECTED && apis.contains(api);
    }

    private void finishConnecting(int status) {
        synchronized (this) {
            if (state != CONNECTING) {
                return;
            }
            state = status == ConnectionResult.SUCCESS ? CONNECTED : DISCONNECTED;
        }
        if (status == ConnectionResult.SUCCESS) {
            for (ConnectionCallbacks callbacks : connectionCallbacks) {
                callbacks.onConnected(null);
            }
        } else {
            ConnectionResult result = new ConnectionResult(status, null,
                    "Google Play services are not available (error " + status + ")");
            for (OnConnectionFailedListener listener : failedListeners) {
                listener.onConnectionFailed(result);
            }
        }
    }

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private final Context context;
        private final List<Api<?>> apis = new ArrayList<>();
        private final List<ConnectionCallbacks> connectionCallbacks = new ArrayList<>();
        private final List<OnConnectionFailedListener> failedListeners = new ArrayList<>();

        public Builder(Context context) {
            if (context == null) {
                throw new NullPointerException("Null context is not permitted.");
            }
            this.context = context;
        }

        public Builder addApi(Api<? extends Api.ApiOptions.NotRequiredOptions> api) {
            apis.add(api);
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks listener) {
            connectionCallbacks.add(listener);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            failedListeners.add(listener);
            return this;
        }

        public GoogleApiClient build() {
            if (apis.isEmpty()) {
                throw new IllegalArgumentException("must call addApi() to add at least one API");
            }
            return new GoogleApiClient(this);
        }
    }
}
