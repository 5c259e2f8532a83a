/*
 * Keeps the rate prompt's progress in AppPreferences. A stage number chooses which check
 * shouldShowPrompt runs, incrementCount bumps the launch count, and reset restarts the count and
 * stamps the date and version that the later stages read. All state lives in the shared
 * preferences instance, so every ReviewPrompter sees the same values.
 */
package com.zenrator.android.data.loader;

import com.zenrator.android.data.preferences.AppPreferences;

import rx.Observable;

import java.util.Date;
import java.util.concurrent.Callable;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * decides when to show the rate prompt, based on the counters and dates stored in [AppPreferences]
 */
public final class ReviewPrompter {
    public static final Companion Companion = new Companion(null);

    private final AppPreferences prefs = AppPreferences.INSTANCE;

    /**
     * Whole days from d2 to d1: the millisecond gap divided by 86,400,000 and cut toward zero, so
     * 3 days 23 hours gives 3 and "> 3" needs four full days; the result is negative when d1 is
     * earlier.
     */
    private int daysBetween(Date d1, Date d2) {
        return (int) ((d1.getTime() - d2.getTime()) / (1000 * 60 * 60 * 24));
    }

    private boolean isFirstPromptDue() {
        return ( prefs.getRateLaunchesCount() > 3 ) && ( daysBetween(new Date(), prefs.getInstallDate()) > 3 );
    }

    /**
     * Counts launches since reset last zeroed the count, so this needs six or more.
     */
    private boolean isSecondPromptDue() {
        return prefs.getRateLaunchesCount() > 5
                && daysBetween(new Date(), prefs.getRateLastShowDate()) > 7;
    }

    private boolean isFinalPromptDue() {
        return prefs.getRateLastShowVersion() < 9
                && daysBetween(new Date(), prefs.getRateLastShowDate()) > 45;
    }

    public final Observable<Boolean> shouldShowPrompt() {
        // fromCallable puts off the check until subscription, so each subscriber reads the current
        // preferences, and an exception thrown while reading them goes to onError.
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                switch (prefs.getRateState()) {
                    // 0 : first rate prompt
                    case 0:
                        return isFirstPromptDue();

                    // 1 : second rate prompt
                    case 1:
                        return isSecondPromptDue();

                    // 2 : final prompt
                    case 2:
                        return isFinalPromptDue();

                    // Any stage other than 0, 1 or 2, such as one written through setPromptStage,
                    // never shows the prompt.
                    default:
                        return false;
                }
            }
        });
    }

    public final void setPromptStage(int stage) {
        prefs.setRateState(stage);
    }

    /**
     * resets the launch counter and moves on to the second prompt stage
     */
    public final void reset() {
        prefs.setRateLastShowDate(new Date());
        prefs.setRateLastShowVersion(9);
        prefs.setRateLaunchesCount(0L);
        prefs.setRateState(1);
    }

    public final void incrementCount() {
        prefs.setRateLaunchesCount(prefs.getRateLaunchesCount() + 1);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
