package com.zenrator.android.data.analytics.service;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.zenrator.android.data.analytics.AnalyticsManager;

import e.c.b_2;

public final class InternalAnalyticsJobService extends JobService {
    @Override
    public boolean a(final JobParameters params) {
        // The flush result is ignored: the completion call below runs with the same arguments for
        // true and false.
        AnalyticsManager.INSTANCE.flushHits()
                .b(e.g.a_2.b())
                .a(e.a.b.a_2.a())
                .c(new b_2<Boolean>() {
                    @Override
                    public final void a(Boolean success) {
                        InternalAnalyticsJobService.this.a(params, true);
                    }
                });
        // Returns true right after subscribing, before the flush has finished.
        return true;
    }

    @Override
    public boolean b(JobParameters jobParameters) {
        return false;
    }
}
