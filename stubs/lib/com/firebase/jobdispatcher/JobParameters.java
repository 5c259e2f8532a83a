// Stand-in for Firebase JobDispatcher's JobParameters (not served here): what a JobService is
// told about the job it runs.
package com.firebase.jobdispatcher;

public interface JobParameters {
    /** The JobService's class name. */
    String getService();

    String getTag();

    JobTrigger getTrigger();

    int getLifetime();

    boolean isRecurring();

    int[] getConstraints();

    boolean shouldReplaceCurrent();
}
