/*
 * Checks when ReviewPrompter.shouldShowPrompt reports a rating prompt as due at each prompt stage.
 * It drives the prompter through AppPreferences (launch count, stage, last-shown date and version)
 * and through the install date kept in the default shared preferences. Times are set relative to
 * now, moving the install or last-shown date back by whole days plus or minus an hour to test each
 * day boundary. Launch counts are reset to zero before counting, so each check starts from an
 * exact count.
 */
package com.zenrator.android.data.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.zenrator.android.data.preferences.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

/** The rate prompt's stages: 0 first prompt, 1 after "later" (reset), 2 final, anything else never. */
@RunWith(RobolectricTestRunner.class)
public class ReviewPrompterTest {
    private static final long HOUR = 60 * 60 * 1000L;
    /**
     * 86,400,000 ms.
     */
    private static final long DAY = 24 * HOUR;

    private final ReviewPrompter prompter = new ReviewPrompter();
    private final AppPreferences prefs = AppPreferences.INSTANCE;

    /**
     * Blocks for the single boolean the prompter emits.
     */
    private boolean due() {
        return prompter.shouldShowPrompt().toBlocking().single();
    }

    private void launches(long count) {
        // Resetting first makes launches(4) after launches(3) give 4, not 7.
        prefs.setRateLaunchesCount(0);
        for (int i = 0; i < count; i++) {
            prompter.incrementCount();
        }
    }

    /** As if App.onCreate had first run (and stored the install date) this long ago. */
    private static void installedAgo(long millis) {
        // Writes the install time under KEY_INSTALL_DATE; for example installedAgo(4 * DAY + HOUR)
        // puts it 97 hours back.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putLong("KEY_INSTALL_DATE", new Date().getTime() - millis).commit();
    }

    private void lastShownAgo(long millis) {
        prefs.setRateLastShowDate(new Date(new Date().getTime() - millis));
    }

    @Test
    public void aFreshInstallIsNotPromptedUntilFourLaunchesAndFourDays() {
        // Stage 0 at start; ten launches are not enough while the install is from today.
        assertEquals(0, prefs.getRateState());
        launches(10);
        assertFalse("installed today", due());

        // With 4 days and an hour since install, 3 launches fail and 4 pass; 4 days minus an hour
        // counts as 3 whole days and fails, so elapsed time is counted in whole days.
        installedAgo(4 * DAY + HOUR);
        launches(3);
        assertFalse("3 launches", due());
        launches(4);
        assertTrue("4 launches, 4 days", due());

        installedAgo(4 * DAY - HOUR);
        assertFalse("3 whole days", due());
    }

    @Test
    public void laterWaitsForSixNewLaunchesAndEightDays() {
        installedAgo(30 * DAY);
        launches(10);
        // reset moves to stage 1 and zeroes the launch count; the "shown today" check shows it
        // also counts from a last-shown date of now.
        prompter.reset();
        assertEquals(1, prefs.getRateState());
        assertEquals(0, prefs.getRateLaunchesCount());
        launches(6);
        assertFalse("shown today", due());

        // Stage 1 needs 6 launches and 8 whole days since last shown; 8 days minus an hour is 7
        // whole days and fails.
        lastShownAgo(8 * DAY + HOUR);
        launches(5);
        assertFalse("5 launches", due());
        launches(6);
        assertTrue("6 launches, 8 days", due());

        lastShownAgo(8 * DAY - HOUR);
        assertFalse("7 whole days", due());
    }

    @Test
    public void theFinalPromptNeedsAnOlderShownVersionAnd46DaysAndRatedIsNeverPrompted() {
        // Stage 2 with 46 days fails while the last shown version is the default 9 and passes once
        // it is 8, so an older shown version is required; 46 days minus an hour fails.
        prompter.setPromptStage(2);
        lastShownAgo(46 * DAY + HOUR);
        assertFalse("version 9 by default", due());
        prefs.setRateLastShowVersion(8);
        assertTrue("version 8, 46 days", due());
        lastShownAgo(46 * DAY - HOUR);
        assertFalse("45 whole days", due());

        // Stage 3 never prompts, even with every count and age far beyond the other thresholds.
        installedAgo(100 * DAY);
        lastShownAgo(100 * DAY);
        launches(100);
        prompter.setPromptStage(3);
        assertFalse("rated", due());
    }
}
