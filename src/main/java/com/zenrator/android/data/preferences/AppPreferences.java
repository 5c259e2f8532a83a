/*
 * Wraps the default SharedPreferences with typed getters and setters for the install date and for
 * the rating prompt's state, last shown version, last shown date and launch count. init must run
 * first: it stores the preferences in a static field, records the install date if it is absent,
 * and removes an old key. Until then every other method throws an uninitialized-property
 * exception. Dates are stored as epoch milliseconds. Writes go through apply, which queues them
 * asynchronously and reports no failure.
 */
package com.zenrator.android.data.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class AppPreferences {
    /**
     * Null until init runs, so every accessor rechecks it rather than assuming init has happened.
     */
    private static SharedPreferences prefs;
    public static final AppPreferences INSTANCE = new AppPreferences();

    private AppPreferences() {
    }

    // Stores the first launch time once; later launches keep the original value.
    private final void ensureInstallDate() {
        SharedPreferences prefs = AppPreferences.prefs;
        if (prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pref");
        }
        // contains is used rather than a comparison with a default, so a stored value of 0 still
        // counts as present and is never overwritten.
        if (!prefs.contains("KEY_INSTALL_DATE")) {
            prefs = AppPreferences.prefs;
            if (prefs == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pref");
            }
            prefs.edit().putLong("KEY_INSTALL_DATE", new Date().getTime()).apply();
        }
    }

    public final Date getInstallDate() {
        SharedPreferences prefs = AppPreferences.prefs;
        if (prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pref");
        }
        // The default 0 maps to the Unix epoch. After init the key is always present, so that
        // default only matters if the key is removed later.
        return new Date(prefs.getLong("KEY_INSTALL_DATE", 0));
    }

    public final void setRateLastShowVersion(int version) {
        SharedPreferences prefs = AppPreferences.prefs;
        if (prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pref");
        }
        prefs.edit().putInt("KEY_RATE_LAST_SHOW_VERSION", version).apply();
    }

    /**
     * Overwrites the stored count. To increment it, a caller must read getRateLaunchesCount first
     * and write back the new value.
     */
    public final void setRateLaunchesCount(long count) {
        SharedPreferences prefs = AppPreferences.prefs;
        if (prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pref");
        }
        prefs.edit().putLong("KEY_RATE_LAUNCHES_COUNT", count).apply();
    }

    public final void init(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "ctx");
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        Intrinsics.checkExpressionValueIsNotNull(defaultSharedPreferences, "PreferenceManager.getDefaultSharedPreferences(ctx)");
        AppPreferences.prefs = defaultSharedPreferences;
        // Called only after prefs is assigned, because ensureInstallDate reads the static field.
        ensureInstallDate();
        SharedPreferences prefs = AppPreferences.prefs;
        if (prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pref");
        }
        // The presentation type is no longer persisted; clear any stored value.
        prefs.edit().remove("KEY_PREFERRED_PRESENTATION_TYPE").apply();
    }

    public final void setRateLastShowDate(Date date) {
        Intrinsics.checkParameterIsNotNull(date, "value");
        SharedPreferences prefs = AppPreferences.prefs;
        if (prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pref");
        }
        prefs.edit().putLong("KEY_RATE_LAST_SHOW_DATE", date.getTime()).apply();
    }

    public final Date getRateLastShowDate() {
        SharedPreferences prefs = AppPreferences.prefs;
        if (prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pref");
        }
        // A date that was never set comes back as the Unix epoch, so it compares earlier than any
        // real show date.
        return new Date(prefs.getLong("KEY_RATE_LAST_SHOW_DATE", 0));
    }

    public final void setRateState(int state) {
        SharedPreferences prefs = AppPreferences.prefs;
        if (prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pref");
        }
        prefs.edit().putInt("KEY_RATE_STATE", state).apply();
    }

    public final int getRateLastShowVersion() {
        SharedPreferences prefs = AppPreferences.prefs;
        if (prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pref");
        }
        // Returns 9, not 0, when no version was stored.
        return prefs.getInt("KEY_RATE_LAST_SHOW_VERSION", 9);
    }

    public final long getRateLaunchesCount() {
        SharedPreferences prefs = AppPreferences.prefs;
        if (prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pref");
        }
        return prefs.getLong("KEY_RATE_LAUNCHES_COUNT", 0);
    }

    public final int getRateState() {
        SharedPreferences prefs = AppPreferences.prefs;
        if (prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pref");
        }
        return prefs.getInt("KEY_RATE_STATE", 0);
    }
}
