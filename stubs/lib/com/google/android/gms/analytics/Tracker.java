// Stand-in for Google Play services' Tracker (not served here): send() merges the tracker's own
// parameters ("&tid", "&cid", "&cd" once a screen name is set) into each hit, the hit's values
// winning, and appends the result to SENT_HITS, where tests and runs can read it.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Tracker {
    /** Every hit sent by any tracker, oldest first. */
    public static final List<Map<String, String>> SENT_HITS =
            Collections.synchronizedList(new ArrayList<Map<String, String>>());

    private final GoogleAnalytics analytics;
    private final Map<String, String> params = new HashMap<>();

    Tracker(GoogleAnalytics analytics, String trackingId) {
        this.analytics = analytics;
        params.put("&tid", trackingId);
        params.put("&cid", UUID.randomUUID().toString());
    }

    /** Reads a parameter of this tracker, e.g. "&cid" for its client id; null when unset. */
    public synchronized String get(String key) {
        return params.get(key);
    }

    /** The screen name goes with every later hit as "&cd". */
    public synchronized void setScreenName(String screenName) {
        params.put("&cd", screenName);
    }

    /** Nothing is sent while the GoogleAnalytics instance is opted out. */
    public void send(Map<String, String> hit) {
        if (analytics.appOptOut) {
            return;
        }
        Map<String, String> merged;
        synchronized (this) {
            merged = new HashMap<>(params);
        }
        if (hit != null) {
            merged.putAll(hit);
        }
        SENT_HITS.add(Collections.unmodifiableMap(merged));
    }
}
