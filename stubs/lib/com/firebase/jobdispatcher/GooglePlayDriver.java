// Stand-in for Firebase JobDispatcher's GooglePlayDriver (not served here): instead of handing
// jobs to Google Play services, it runs them in this process on the main looper (see JobRunner).
package com.firebase.jobdispatcher;

import android.content.Context;

public final class GooglePlayDriver implements Driver {
    private final Context context;

    public GooglePlayDriver(Context context) {
        Context application = context.getApplicationContext();
        this.context = application != null ? application : context;
    }

    @Override
    public int schedule(Job job) {
        return JobRunner.schedule(context, job);
    }

    /**
     * The job scheduled under this tag (by any driver) that has not ended yet, or null. A one-off
     * job ends when it finishes without asking to be rescheduled; a recurring one never does.
     */
    public static Job getScheduledJob(String tag) {
        return JobRunner.scheduledJob(tag);
    }
}
