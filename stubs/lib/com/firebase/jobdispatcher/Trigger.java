// Stand-in for Firebase JobDispatcher's Trigger (not served here): makes JobTriggers.
package com.firebase.jobdispatcher;

public final class Trigger {
    private Trigger() {
    }

    /** Both bounds in seconds from scheduling (for a recurring job, from each period's start). */
    public static JobTrigger.ExecutionWindowTrigger executionWindow(int windowStart, int windowEnd) {
        if (windowStart < 0) {
            throw new IllegalArgumentException("Window start can't be less than 0");
        }
        if (windowEnd < windowStart) {
            throw new IllegalArgumentException("Window end can't be less than window start");
        }
        return new JobTrigger.ExecutionWindowTrigger(windowStart, windowEnd);
    }
}
