/*
 * Runs on the schedule set in AnalyticsManager.init. It flushes stored hits off the main thread
 * and reports the outcome to the dispatcher on the main thread.
 */
package com.zenrator.android.data.analytics.service;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.zenrator.android.data.analytics.AnalyticsManager;

import rx.functions.Action1;

public final class InternalAnalyticsJobService extends JobService {
    @Override
    public boolean onStartJob(final JobParameters params) {
        // Only a failed flush asks to be run again.
        AnalyticsManager.INSTANCE.flushHits()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public final void call(Boolean success) {
                        InternalAnalyticsJobService.this.jobFinished(params, !success);
                    }
                });
        // True tells the dispatcher that work continues after this returns; jobFinished in the
        // callback ends it.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // False means a job stopped by the system is not rescheduled.
        return false;
    }
}
