// Stand-in for Firebase JobDispatcher's JobTrigger (not served here): when a job may run. Made by
// Trigger.executionWindow.
package com.firebase.jobdispatcher;

public abstract class JobTrigger {
    JobTrigger() {
    }

    /** In seconds from scheduling: the job runs at windowStart, at the latest by windowEnd. */
    public static final class ExecutionWindowTrigger extends JobTrigger {
        private final int windowStart;
        private final int windowEnd;

        ExecutionWindowTrigger(int windowStart, int windowEnd) {
            this.windowStart = windowStart;
            this.windowEnd = windowEnd;
        }

        public int getWindowStart() {
            return windowStart;
        }

        public int getWindowEnd() {
            return windowEnd;
        }
    }
}
