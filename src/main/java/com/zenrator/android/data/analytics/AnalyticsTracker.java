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

    /**
     * optOut is applied before the tracker is created, so the tracker is built after the setting
     * is in place.
     */
    public void init(Context ctx, boolean optOut) {
        GoogleAnalytics ga = GoogleAnalytics.a(ctx);
        ga.a(optOut);

        tracker = ga.a(ctx.getString(R.string.google_analytics_tracking_id));
    }

    /**
     * The screen name is handed to the tracker before the screen-view hit is sent.
     */
    public void trackScreen(String screenName) {
        tracker.b(screenName);

        tracker.a(new HitBuilders.ScreenViewBuilder().a());
    }

    public void trackEvent(String category, String action, String label) {
        tracker.a(new HitBuilders.EventBuilder().a(category).b(action).c(label).a());
    }

    public String getClientId() {
        return tracker.a("&cid");
    }
}
