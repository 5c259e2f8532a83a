package com.zenrator.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.google.android.gms.analytics.Tracker;
import com.zenrator.android.data.analytics.AnalyticsManager;
import com.zenrator.android.data.analytics.AnalyticsTracker;
import com.zenrator.android.data.analytics.service.InternalAnalyticsJobService;
import com.zenrator.android.data.db.DbManager;
import com.zenrator.android.data.db.dao.AnalyticsHitDao;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @BeforeClass
    public static void server() {
        TestApi.start();
    }

    @Before
    public void database() {
        // Each test starts from empty tables, so the hit-table checks see only hits made by that
        // test.
        TestDb.reset();
    }

    @Test
    public void onCreateSetsUpTrackerDatabaseUsageJobAndErrorTree() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertNotNull(AnalyticsTracker.INSTANCE.getTracker());
        assertNotNull(DbManager.INSTANCE.getDbHelper().getWritableDatabase());

        // The job scheduled under this tag must be the one that runs InternalAnalyticsJobService.
        Job job = GooglePlayDriver.getScheduledJob("ur-analytics-job");
        assertEquals(InternalAnalyticsJobService.class.getName(), job.getService());

        // Clearing first means the checks below see only hits from these two log calls: the error
        // must give at least one hit, and since every hit must carry "boom" as its exception
        // description, the warning must give none.
        Tracker.SENT_HITS.clear();
        Timber.e("boom");
        Timber.w("not reported");
        assertFalse(Tracker.SENT_HITS.isEmpty());
        for (Map<String, String> hit : Tracker.SENT_HITS) {
            assertEquals("boom", hit.get("&exd"));
        }
    }

    @Test
    public void usageJobPostsStoredHitsAndClearsThem() throws Exception {
        TestApi.usage().clear();
        // The hit is saved on a background scheduler, so the sleep gives that write time before
        // the looper is advanced.
        AnalyticsManager.INSTANCE.logHit("Feed", "open", "42");
        Thread.sleep(300);

        shadowOf(Looper.getMainLooper()).idleFor(30, TimeUnit.SECONDS);
        for (int i = 0; i < 50 && TestApi.usage().isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertEquals(1, TestApi.usage().size());
        assertTrue(TestApi.usage().get(0).contains("\"action\":\"open\""));
        AnalyticsHitDao hits = AnalyticsManager.getHitDao(AnalyticsManager.INSTANCE);
        // The table is emptied only after the post, so it is polled for up to 100 x 100 ms = 10 s
        // before the final check.
        for (int i = 0; i < 100 && !hits.loadAll().toBlocking().first().isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertTrue(hits.loadAll().toBlocking().first().isEmpty());
    }
}
