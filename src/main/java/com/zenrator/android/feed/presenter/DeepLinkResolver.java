package com.zenrator.android.feed.presenter;

import a.a.i;
import a.c.b.k;

import com.zenrator.android.data.loader.CityRepository;
import com.zenrator.android.data.loader.ReviewPrompter;
import com.zenrator.android.data.loader.TagRepository;
import com.zenrator.android.data.model.Selection;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Runs startup syncs and turns link strings into a Selection of screen and id.
 */
public final class DeepLinkResolver {

    private final String appScheme = "exampleapp://";
    private final String httpScheme = "http://";
    private final String httpsScheme = "https://";

    private final TagRepository dictLoader = new TagRepository();
    private final CityRepository cityLoader = new CityRepository();
    private final ReviewPrompter startupTracker = new ReviewPrompter();

    /**
     * The launch count is incremented on every call, before any sync starts.
     */
    public e.e_2<Boolean> initialize() {
        startupTracker.incrementCount();
        // The sync streams fall back to false on error, so the combiner always gets two booleans.
        // Each emission deletes old events through ReadyCacheReset. AlwaysTrueMapper then emits
        // true whatever readiness was, and any later error becomes false through
        // ReadyErrorFallback.
        e.e_2<Boolean> ready = e.e_2.a(syncDicts(), syncCity(), (e.c.e_2) ReadinessCombiner.INSTANCE)
                .b((e.c.b_2) ReadyCacheReset.INSTANCE)
                .c((e.c.d_2) AlwaysTrueMapper.INSTANCE)
                .d((e.c.d_2) ReadyErrorFallback.INSTANCE);
        k.a(ready, "Observable.combineLatest\u2026 .onErrorReturn { false }");
        return ready;
    }

    public e.e_2<Selection> resolveIntent(String intentData) {
        k.b(intentData, "intentData");

        e.e_2<Selection> selection = e.e_2.b(intentData).c((e.c.d_2)(new e.c.d_2() {
            @Override
            public Object a(Object o) {
                return a((String) o);
            }

            public final List<String> a(String it) {
                return splitPathSegments(it);
            }
        })).c((e.c.d_2) new e.c.d_2() {
            public final Selection apply(List it) {
                k.a(it, "it");
                return resolveAppScreen(it);
            }

            @Override
            public Object a(Object o) {
                return apply((List) o);
            }
        });
        k.a(selection, "Observable.just(intentDa\u2026 { resolveAppScreen(it) }");
        return selection;
    }

    private final e.e_2<Boolean> syncDicts() {
        // The 3 second bound is paired with a TimeoutException, which DictSyncFallback, like any
        // other failure, turns into false.
        e.e_2<Boolean> synced = dictLoader.syncAllDicts().a(3L, TimeUnit.SECONDS, e.e_2.b((Throwable)(new TimeoutException())))
                .d((e.c.d_2) DictSyncFallback.INSTANCE);
        k.a(synced, "dictLoader.syncAllDicts(\u2026 .onErrorReturn { false }");
        return synced;
    }

    private final e.e_2<Boolean> syncCity() {
        // Same 3 second bound and false-on-failure rule as syncDicts, using CitySyncFallback.
        e.e_2<Boolean> synced = cityLoader.syncCity().a(3L, TimeUnit.SECONDS, e.e_2.b((Throwable)(new TimeoutException())))
                .d((e.c.d_2)(CitySyncFallback.INSTANCE));
        k.a(synced, "cityLoader.syncCity()\n  \u2026 .onErrorReturn { false }");
        return synced;
    }

    // Path segments after the scheme; for web links the host segment is dropped
    private final List<String> splitPathSegments(String intentData) {
        List segments;
        if (intentData == null) {
            segments = i.a("");
        } else if (a.g.e_2.a(intentData, appScheme, true)) {
            segments = a.g.e_2.a((CharSequence) a.g.e_2.a(intentData, (CharSequence) appScheme), new String[]{"/"}, false, 0, 6, null);
        } else if (a.g.e_2.a(intentData, httpScheme, true)) {
            List parts = a.g.e_2.a((CharSequence) a.g.e_2.a(intentData, (CharSequence) httpScheme), new String[]{"/"}, false, 0, 6, null);
            segments = parts.subList(1, parts.size());
        } else if (a.g.e_2.a(intentData, httpsScheme, true)) {
            List parts = a.g.e_2.a((CharSequence) a.g.e_2.a(intentData, (CharSequence) httpsScheme), new String[]{"/"}, false, 0, 6, null);
            segments = parts.subList(1, parts.size());
        } else {
            segments = i.a("");
        }

        return segments;
    }

    /**
     * Only the first two segments are read and later ones are ignored. A known screen with an
     * unparsable id still yields that screen with id 0, not Any.
     */
    private final Selection resolveAppScreen(List<String> it) {
        // Covers null input, unknown schemes and a bare host, since each leaves fewer than two
        // segments.
        if (it.size() < 2) {
            return new Selection.Any();
        } else {
             if (k.a((Object) it.get(0), (Object) "events")) {
                 return new Selection.EventSelection(parseTrailingId(it.get(1)));
             } else if (k.a((Object) it.get(0), (Object) "places")) {
                 return new Selection.PlaceSelection(parseTrailingId(it.get(1)));
            } else {
                return new Selection.Any();
            }
        }
    }

    // Parses the part after the first '-', or the whole string; 0 when it is not a number
    private final long parseTrailingId(String path) {
        long rc = 0L;
        if (path != null) {
            int dash = a.g.e_2.a((CharSequence)path, '-', 0, false, 6, null);
            try {
                if (dash > -1) {
                    String idPart = path.substring(dash + 1);
                    k.a(idPart, "(this as java.lang.String).substring(startIndex)");
                    rc = Long.parseLong(idPart);
                } else {
                    rc = Long.parseLong(path);
                }
            } catch (NumberFormatException ignored) {
            }
        }
        return rc;
    }
}
