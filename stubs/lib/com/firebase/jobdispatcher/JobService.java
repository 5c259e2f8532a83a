// Stand-in for Firebase JobDispatcher's JobService (not served here): JobRunner creates one
// instance per run, attaches the app context, calls onCreate, then onStartJob on the main thread.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public abstract class JobService extends Service {
    private volatile JobRunner runner;

    /** Returns true while work goes on after returning; jobFinished then tells its end. */
    public abstract boolean onStartJob(JobParameters job);

    /** Called when the job is replaced while it runs. */
    public abstract boolean onStopJob(JobParameters job);

    public final void jobFinished(JobParameters job, boolean needsReschedule) {
        JobRunner current = runner;
        if (current != null) {
            current.jobFinished(this, needsReschedule);
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    final void attach(Context context, JobRunner runner) {
        attachBaseContext(context);
        this.runner = runner;
    }
}
