/*
 * Prepares the app at startup and turns deep-link strings into screen selections. initialize
 * counts the call, refreshes tags and cities under a 3-second timeout each, clears old stored
 * events once both report, and returns a Boolean stream with errors turned into false.
 * resolveIntent splits the string into path segments after its scheme, and the first two segments
 * choose an event, a place or Any, with the id taken from the end of the second. The two paths
 * share only the repository instances.
 */
package com.zenrator.android.feed.presenter;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import com.zenrator.android.data.loader.CityRepository;
import com.zenrator.android.data.loader.ReviewPrompter;
import com.zenrator.android.data.loader.TagRepository;
import com.zenrator.android.data.model.Selection;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import kotlin.text.StringsKt;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

public final class DeepLinkResolver {

    private final String appScheme = "exampleapp://";
    private final String httpScheme = "http://";
    private final String httpsScheme = "https://";

    private final TagRepository dictLoader = new TagRepository();
    private final CityRepository cityLoader = new CityRepository();
    private final ReviewPrompter startupTracker = new ReviewPrompter();

    public Observable<Boolean> initialize() {
        // Runs when initialize is called, not when the result is subscribed, so a call counts even
        // if nobody subscribes.
        startupTracker.incrementCount();
        // combineLatest emits once both syncs have emitted, then on each later emission of either;
        // ReadinessCombiner yields true only for two trues. doOnNext deletes old events on every
        // such emission, map then replaces the value with true, and onErrorReturn turns any error
        // that gets through into false.
        Observable<Boolean> ready = Observable.combineLatest(syncDicts(), syncCity(), (Func2) ReadinessCombiner.INSTANCE)
                .doOnNext((Action1) ReadyCacheReset.INSTANCE)
                .map((Func1) AlwaysTrueMapper.INSTANCE)
                .onErrorReturn((Func1) ReadyErrorFallback.INSTANCE);
        Intrinsics.checkExpressionValueIsNotNull(ready, "Observable.combineLatest\u2026 .onErrorReturn { false }");
        return ready;
    }

    public Observable<Selection> resolveIntent(String intentData) {
        // A null string throws here, before any Observable is built.
        Intrinsics.checkParameterIsNotNull(intentData, "intentData");

        // Both map steps run on subscription, from the string alone. Example: the app scheme
        // followed by events/jazz-night-42 splits to [events, jazz-night-42] and resolves to
        // EventSelection(42).
        Observable<Selection> selection = Observable.just(intentData).map((Func1)(new Func1() {
            @Override
            public Object call(Object o) {
                return apply((String) o);
            }

            public final List<String> apply(String it) {
                return splitPathSegments(it);
            }
        })).map((Func1) new Func1() {
            public final Selection apply(List it) {
                Intrinsics.checkExpressionValueIsNotNull(it, "it");
                return resolveAppScreen(it);
            }

            @Override
            public Object call(Object o) {
                return apply((List) o);
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(selection, "Observable.just(intentDa\u2026 { resolveAppScreen(it) }");
        return selection;
    }

    private final Observable<Boolean> syncDicts() {
        // If refreshTags emits nothing within 3 seconds of subscription or of its previous item,
        // timeout switches to an Observable failing with TimeoutException; that error, like any
        // from refreshTags, becomes false, so combineLatest still gets a value. syncCity does the
        // same for cities with its own window.
        Observable<Boolean> synced = dictLoader.refreshTags().timeout(3L, TimeUnit.SECONDS, Observable.error((Throwable)(new TimeoutException())))
                .onErrorReturn((Func1) DictSyncFallback.INSTANCE);
        Intrinsics.checkExpressionValueIsNotNull(synced, "dictLoader.syncAllDicts(\u2026 .onErrorReturn { false }");
        return synced;
    }

    private final Observable<Boolean> syncCity() {
        Observable<Boolean> synced = cityLoader.refreshCities().timeout(3L, TimeUnit.SECONDS, Observable.error((Throwable)(new TimeoutException())))
                .onErrorReturn((Func1)(CitySyncFallback.INSTANCE));
        Intrinsics.checkExpressionValueIsNotNull(synced, "cityLoader.syncCity()\n  \u2026 .onErrorReturn { false }");
        return synced;
    }

    // Path segments after the scheme; for web links the host segment is dropped
    private final List<String> splitPathSegments(String intentData) {
        List segments;
        // Null and unknown schemes both give a one-item list, which resolveAppScreen turns into
        // Selection.Any because it needs two segments.
        if (intentData == null) {
            segments = CollectionsKt.listOf("");
        } else if (StringsKt.startsWith(intentData, appScheme, true)) {
            // split with limit 0 keeps empty segments: events/ gives [events, ""], whose id then
            // parses to 0.
            segments = StringsKt.split((CharSequence) StringsKt.removePrefix(intentData, (CharSequence) appScheme), new String[]{"/"}, false, 0);
        } else if (StringsKt.startsWith(intentData, httpScheme, true)) {
            List parts = StringsKt.split((CharSequence) StringsKt.removePrefix(intentData, (CharSequence) httpScheme), new String[]{"/"}, false, 0);
            // The first segment after the scheme is the host, so subList(1, size) drops it; split
            // returns at least one item, so a bare scheme yields an empty list rather than an
            // out-of-range error.
            segments = parts.subList(1, parts.size());
        } else if (StringsKt.startsWith(intentData, httpsScheme, true)) {
            List parts = StringsKt.split((CharSequence) StringsKt.removePrefix(intentData, (CharSequence) httpsScheme), new String[]{"/"}, false, 0);
            segments = parts.subList(1, parts.size());
        } else {
            segments = CollectionsKt.listOf("");
        }

        return segments;
    }

    private final Selection resolveAppScreen(List<String> it) {
        // Only the first two segments matter: extra ones are ignored, and events and places are
        // matched case-sensitively.
        if (it.size() < 2) {
            return new Selection.Any();
        } else {
             if (Intrinsics.areEqual((Object) it.get(0), (Object) "events")) {
                 return new Selection.EventSelection(parseTrailingId(it.get(1)));
             } else if (Intrinsics.areEqual((Object) it.get(0), (Object) "places")) {
                 return new Selection.PlaceSelection(parseTrailingId(it.get(1)));
            } else {
                return new Selection.Any();
            }
        }
    }

    // Parses the part after the last '-', or the whole string; 0 when it is not a number
    private final long parseTrailingId(String path) {
        long rc = 0L;
        if (path != null) {
            // The search runs backward from the last index. For jazz-night-42 the dash is at 10
            // and the id part is 42; for name- the part is empty and parses to 0.
            int dash = StringsKt.lastIndexOf((CharSequence)path, '-', StringsKt.getLastIndex((CharSequence)path), false);
            try {
                if (dash > -1) {
                    String idPart = path.substring(dash + 1);
                    Intrinsics.checkExpressionValueIsNotNull(idPart, "(this as java.lang.String).substring(startIndex)");
                    rc = Long.parseLong(idPart);
                } else {
                    // With no dash the whole string is parsed; an empty string, letters, or a
                    // number beyond the long range throw NumberFormatException and leave rc at 0.
                    rc = Long.parseLong(path);
                }
            } catch (NumberFormatException ignored) {
            }
        }
        return rc;
    }
}
