/*
 * Reduces a list of UiEvents to one event per place for MapScreenInteractor.loadEvents: events
 * with no place are skipped, the rest are grouped by place in first-seen order, and the first
 * event of each group is kept.
 */
package com.zenrator.android.feed.presenter;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import com.zenrator.android.ui.model.UiEvent;
import com.zenrator.android.ui.model.UiPlace;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class FirstPerCategory<T, R> implements rx.functions.Func1 {
    public static final FirstPerCategory INSTANCE = new FirstPerCategory<>();

    @Override
    public Object call(Object o) {
        return apply((List) o);
    }

    // Keeps the first event of each place; events without a place are dropped
    public final List<UiEvent> apply(List<UiEvent> events) {
        Intrinsics.checkExpressionValueIsNotNull(events, "it");
        // The sequence is lazy, so this filter runs only as the loop below pulls items.
        kotlin.sequences.Sequence placed = kotlin.sequences.SequencesKt.filter(CollectionsKt.asSequence((Iterable) events), (kotlin.jvm.functions.Function1) new kotlin.jvm.functions.Function1() {
            @Override
            public Object invoke(Object o) {
                return invoke((UiEvent) o);
            }

            public final boolean invoke(UiEvent it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                return it.getPlace() != null;
            }
        });
        // LinkedHashMap keeps insertion order and keys on UiPlace equality: events A(p1), B(p2),
        // C(p1), D(no place) give groups p1:[A, C] and p2:[B], and the result [A, B].
        Map byPlace = (Map)(new LinkedHashMap());
        Iterator<UiEvent> iterator = placed.iterator();

        while(iterator.hasNext()) {
            UiEvent event = iterator.next();
            UiPlace place = event.getPlace();
            List group = (List)byPlace.get(place);
            if (group == null) {
                group = (List)(new ArrayList());
                byPlace.put(place, group);
            }

            group.add(event);
        }

        List answer = (List)(new ArrayList());
        Iterator entries = byPlace.entrySet().iterator();

        while(entries.hasNext()) {
            Map.Entry entry = (Map.Entry)entries.next();
            // Every group gets its first event when it is created, so firstOrNull here always
            // finds one.
            UiEvent first = (UiEvent) CollectionsKt.firstOrNull((List)entry.getValue());
            if (first != null) {
                answer.add(first);
            }
        }

        return (List)answer;
    }
}
