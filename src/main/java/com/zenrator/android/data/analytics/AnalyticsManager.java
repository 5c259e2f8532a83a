/*
 * Records analytics hits in a local store and uploads them in batches. init keeps the client id
 * and logging flag in static fields and schedules a recurring job that calls flushHits, while
 * logHit writes one hit in the background. flushHits passes the stored list through this package's
 * filter, mapper, sender and clearer functions, which reach back into this class through the
 * static bridge methods. An empty list or any failure becomes false. Until init runs, clientId is
 * null and logging is off.
 */
package com.zenrator.android.data.analytics;

import android.content.Context;

import com.firebase.jobdispatcher.Constraint;
import com.firebase.jobdispatcher.Driver;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Lifetime;
import com.firebase.jobdispatcher.Trigger;
import com.zenrator.android.data.analytics.service.InternalAnalyticsJobService;
import com.zenrator.android.data.api.ApiProvider;
import com.zenrator.android.data.api.ApiService;
import com.zenrator.android.data.api.model.ApiUsage;
import com.zenrator.android.data.db.dao.AnalyticsHitDao;
import com.zenrator.android.data.db.model.DbAnalyticsHit;

import rx.Observable;

public final class AnalyticsManager {
    public static final AnalyticsManager INSTANCE = new AnalyticsManager();

    private static final ApiService api = ApiProvider.ApiServicesInstance.getService();
    private static final AnalyticsHitDao hitDao = new AnalyticsHitDao();

    private static String clientId;
    private static boolean loggingEnabled;

    private AnalyticsManager() { }

    public void init(Context ctx, String cid, boolean loggingEnabled) {
        clientId = cid;
        AnalyticsManager.loggingEnabled = loggingEnabled;

        Driver driver = new GooglePlayDriver(ctx);
        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(driver);

        // Because replaceCurrent is set, calling init again replaces the job with the same tag
        // rather than adding a second one. The job repeats in a 30 to 40 second window, persists
        // across reboots and waits for any network.
        dispatcher.mustSchedule(
                dispatcher.newJobBuilder()
                        .setService(InternalAnalyticsJobService.class)
                        .setTag("ur-analytics-job")
                        .setRecurring(true)
                        .setReplaceCurrent(true)
                        .setLifetime(Lifetime.FOREVER)
                        .setTrigger(Trigger.executionWindow(30, 40))
                        .setConstraints(new int[] { Constraint.ON_ANY_NETWORK })
                        .build()
        );
    }

    public void logHit(String category, String action, String label) {
        DbAnalyticsHit hit = new DbAnalyticsHit();

        hit.setCategory(category);
        hit.setAction(action);
        hit.setLabel(label);

        // The save runs fire-and-forget on the io scheduler, so the hit may not be stored yet when
        // logHit returns.
        hitDao.save(hit)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe();

        if (loggingEnabled) {
            timber.log.Timber.i(hit.toString());
        }
    }

    /**
     * Sends the stored hits and clears them after a successful upload; emits false otherwise.
     */
    public Observable<Boolean> flushHits() {
        return hitDao.loadAll()
                .filter(NonEmptyHitsFilter.INSTANCE)
                .map(HitsToUsageMapper.INSTANCE)
                .flatMap(SendUsageFunc.INSTANCE)
                .flatMap(ClearIfSuccess.INSTANCE)
                .switchIfEmpty(Observable.just(false))
                .onErrorReturn(ReturnFalseOnErrorDefault.INSTANCE);
    }

    // With logging enabled the usage is only logged, not posted.
    private Observable<Boolean> sendUsage(ApiUsage usage) {
        // Post failures become false here, so flushHits leaves the hits stored for the next run.
        if (!loggingEnabled) {
            return api.postUsage(usage)
                    .map(AlwaysTrue.INSTANCE)
                    .onErrorReturn(ReturnFalseOnError.INSTANCE);
        } else {
            return Observable.just(true).doOnNext(new UsageLogger(usage));
        }
    }

    /**
     * These are static bridges for the package's function objects. The manager argument is not
     * read; the static fields are returned instead.
     */
    public static Observable<Boolean> sendUsage(AnalyticsManager manager, ApiUsage usage) {
        return manager.sendUsage(usage);
    }

    public static String getClientId(AnalyticsManager manager) {
        return clientId;
    }

    public static AnalyticsHitDao getHitDao(AnalyticsManager manager) {
        return hitDao;
    }
}
