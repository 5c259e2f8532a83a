package com.zenrator.android.data.analytics.service;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.zenrator.android.data.analytics.AnalyticsManager;

import rx.functions.Action1;

public final class InternalAnalyticsJobService extends JobService {
    @Override
    public boolean onStartJob(final JobParameters params) {
        // The flush result is ignored: the completion call below runs with the same arguments for
        // true and false.
        AnalyticsManager.INSTANCE.flushHits()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public final void call(Boolean success) {
                        InternalAnalyticsJobService.this.jobFinished(params, true);
                    }
                });
        // Returns true right after subscribing, before the flush has finished.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return false;
    }
}
