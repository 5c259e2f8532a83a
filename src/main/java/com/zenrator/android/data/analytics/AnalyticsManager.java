package com.zenrator.android.data.analytics;

import android.content.Context;

import com.firebase.jobdispatcher.Driver;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Trigger;
import com.zenrator.android.data.analytics.service.InternalAnalyticsJobService;
import com.zenrator.android.data.api.ApiProvider;
import com.zenrator.android.data.api.ApiService;
import com.zenrator.android.data.api.model.ApiUsage;
import com.zenrator.android.data.db.dao.AnalyticsHitDao;
import com.zenrator.android.data.db.model.DbAnalyticsHit;

import e.e_2;

public final class AnalyticsManager {
    public static final AnalyticsManager INSTANCE = new AnalyticsManager();

    private static final ApiService api = ApiProvider.INSTANCE.getService();
    private static final AnalyticsHitDao hitDao = new AnalyticsHitDao();

    private static String clientId;
    private static boolean loggingEnabled;

    private AnalyticsManager() { }

    /**
     * The client id and logging flag are stored before the job is scheduled, because the job's
     * flush reads both.
     */
    public void init(Context ctx, String cid, boolean loggingEnabled) {
        clientId = cid;
        AnalyticsManager.loggingEnabled = loggingEnabled;

        Driver firebaseDispatcher = new GooglePlayDriver(ctx);
        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(firebaseDispatcher);

        // The scheduled job runs InternalAnalyticsJobService under the tag "ur-analytics-job".
        dispatcher.b(
                dispatcher.a()
                        .a(InternalAnalyticsJobService.class)
                        .a("ur-analytics-job")
                        .b(true)
                        .a(true)
                        .a(2)
                        .a(Trigger.a(30, 40))
                        .a(new int[] { 2 })
                        .j()
        );
    }

    /**
     * The hit is handed to the DAO first. The logging flag only decides whether its text is also
     * logged.
     */
    public void logHit(String category, String action, String label) {
        DbAnalyticsHit hit = new DbAnalyticsHit();

        hit.setCategory(category);
        hit.setAction(action);
        hit.setLabel(label);

        hitDao.save(hit)
                .b(e.g.a_2.b())
                .i();

        if (loggingEnabled) {
            f.a.a_2.b(hit.toString());
        }
    }

    /**
     * Sends the stored hits and clears them after a successful upload; emits false otherwise.
     */
    public e_2<Boolean> flushHits() {
        // An empty store stops at NonEmptyHitsFilter, so nothing is posted. Hits are cleared only
        // after a true send result. Any error becomes false.
        return hitDao.loadAll()
                .b(NonEmptyHitsFilter.INSTANCE)
                .c(HitsToUsageMapper.INSTANCE)
                .e(SendUsageFunc.INSTANCE)
                .e(ClearIfSuccess.INSTANCE)
                .e(e_2.b(false))
                .d(ReturnFalseOnErrorDefault.INSTANCE);
    }

    // With logging enabled the usage is only logged, not posted.
    private e_2<Boolean> sendUsage(ApiUsage usage) {
        // A posted usage counts as true whatever the response. A failed post becomes false, so
        // ClearIfSuccess keeps the stored hits.
        if (!loggingEnabled) {
            return api.postUsage(usage)
                    .c(AlwaysTrue.INSTANCE)
                    .d(ReturnFalseOnError.INSTANCE);
        } else {
            // This branch never calls postUsage. Its true result still leads ClearIfSuccess to
            // clear the stored hits.
            return e_2.b(true).b(new UsageLogger(usage));
        }
    }

    /**
     * Static bridge so the helper classes can reach the private sendUsage.
     */
    public static e_2<Boolean> sendUsage(AnalyticsManager manager, ApiUsage usage) {
        return manager.sendUsage(usage);
    }

    /**
     * The argument is not read; this returns the static value set by init, or null before that.
     */
    public static String getClientId(AnalyticsManager ctx) {
        return clientId;
    }

    public static AnalyticsHitDao getHitDao(AnalyticsManager ctx) {
        return hitDao;
    }
}
