// Stand-in for Google Play services' ConnectionResult (not served here): the outcome of a
// GoogleApiClient connection or of the Play services availability check.
package com.google.android.gms.common;

import android.app.PendingIntent;

public final class ConnectionResult {
    public static final int SUCCESS = 0;

    private final int statusCode;
    private final String message;

    public ConnectionResult(int statusCode, PendingIntent pendingIntent, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }

    /** The message given when this result was made, or null. */
    public String getErrorMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "ConnectionResult{statusCode=" + statusCode + ", message=" + message + "}";
    }
}
