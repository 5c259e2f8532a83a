/*
 * Wraps one Google Analytics tracker for screen views and events. init must run first, because
 * every other method dereferences the static tracker, which is null until then.
 */
package com.zenrator.android.data.analytics;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.ur.moscow.R;

public final class AnalyticsTracker {
    public static final AnalyticsTracker INSTANCE = new AnalyticsTracker();

    public static Tracker tracker;

    private AnalyticsTracker() {
    }

    public Tracker getTracker() {
        return tracker;
    }

    public void init(Context ctx, boolean optOut) {
        GoogleAnalytics ga = GoogleAnalytics.getInstance(ctx);
        // With optOut true the library sends no hits from the whole app, though the tracker is
        // still created.
        ga.setAppOptOut(optOut);

        tracker = ga.newTracker(ctx.getString(R.string.google_analytics_tracking_id));
    }

    public void trackScreen(String screenName) {
        tracker.setScreenName(screenName);

        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public void trackEvent(String category, String action, String label) {
        tracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());
    }

    public String getClientId() {
        // "&cid" is the measurement parameter that holds the client id the library generated.
        return tracker.get("&cid");
    }
}
