/*
 * Checks that TagRepository.refreshTags replaces the stored event tags with the "event_categories"
 * array of stubs/api/data.json, served by the local test API, and that a failed refresh leaves
 * stored tags as they were. Both sides become id-to-title maps sorted by id, so the comparison
 * ignores list order but catches any extra, missing or renamed tag.
 */
package com.zenrator.android.data.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.JsonElement;
import com.zenrator.android.TestApi;
import com.zenrator.android.TestDb;
import com.zenrator.android.data.model.Tag;
import com.zenrator.android.store.EventStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class TagRepositoryTest {
    @BeforeClass
    public static void server() {
        TestApi.start();
    }

    @Before
    public void database() {
        TestDb.reset();
    }

    private static Map<Long, String> byId(List<Tag> tags) {
        // Sorted by id; a duplicate id keeps the last title seen.
        Map<Long, String> map = new TreeMap<>();
        for (Tag tag : tags) {
            map.put(tag.getId(), tag.getTitle());
        }
        return map;
    }

    private static Map<Long, String> apiCategories() throws Exception {
        Map<Long, String> map = new TreeMap<>();
        // Built from the same JSON file that the server answers from, through
        // CityRepositoryTest.data.
        for (JsonElement c : CityRepositoryTest.data().getAsJsonArray("event_categories")) {
            map.put(c.getAsJsonObject().get("id").getAsLong(), c.getAsJsonObject().get("title").getAsString());
        }
        return map;
    }

    @Test
    public void refreshTagsReplacesStoredTagsWithTheApiEventCategories() throws Exception {
        // A tag saved straight through EventStore; equality with the API map afterwards proves the
        // refresh replaced it rather than merging.
        EventStore.INSTANCE.saveEventTags(Collections.singletonList(new Tag(99L, "Stale")), false);
        TagRepository repository = new TagRepository();
        // A successful refresh emits a single true.
        assertTrue(repository.refreshTags().toBlocking().single());
        assertEquals(apiCategories(), byId(repository.getTagEvents().toBlocking().single()));
    }

    @Test
    public void aFailedRefreshKeepsTheStoredTags() throws Exception {
        final TagRepository repository = new TagRepository();
        // Stores the API tags before the failing refresh.
        repository.refreshTags().toBlocking().single();
        TestApi.whileStopped(new Runnable() {
            @Override
            public void run() {
                try {
                    // The fail's AssertionError is not a RuntimeException, so a refresh that
                    // succeeds is not swallowed by the catch.
                    repository.refreshTags().toBlocking().single();
                    fail("refresh succeeded with the server down");
                } catch (RuntimeException expected) {
                    // the api error reaches the subscriber and nothing is saved
                }
            }
        });
        // The tags from the first refresh must survive the failed one.
        assertEquals(apiCategories(), byId(repository.getTagEvents().toBlocking().single()));
    }
}
