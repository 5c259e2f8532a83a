package com.zenrator.android.feed.presenter;

import a.a.i;
import a.c.b.k;

import com.zenrator.android.ui.model.UiEvent;
import com.zenrator.android.ui.model.UiPlace;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reduces the event list to one marker-ready event per place.
 */
final class FirstPerCategory<T, R> implements e.c.d_2 {
    public static final FirstPerCategory INSTANCE = new FirstPerCategory<>();

    @Override
    public Object a(Object o) {
        return apply((List) o);
    }

    // Keeps the first event of each place; events without a place are dropped
    public final List<UiEvent> apply(List<UiEvent> events) {
        k.a(events, "it");
        a.f.e_2 placed = a.f.f_2.a(i.h((Iterable) events), (a.c.a.b_2) new a.c.a.b_2() {
            @Override
            public Object a(Object o) {
                return invoke((UiEvent) o);
            }

            public final boolean invoke(UiEvent it) {
                k.b(it, "it");
                return it.getPlace() != null;
            }
        });
        // Insertion order is kept, so places appear in the order of their first event.
        Map byPlace = (Map)(new LinkedHashMap());
        Iterator<UiEvent> iterator = placed.a();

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

        // Example: A(p1), B(p2), C(p1), D(no place) gives [A, B].
        List answer = (List)(new ArrayList());
        Iterator entries = byPlace.entrySet().iterator();

        while(entries.hasNext()) {
            Map.Entry entry = (Map.Entry)entries.next();
            UiEvent first = (UiEvent) i.d((List)entry.getValue());
            if (first != null) {
                answer.add(first);
            }
        }

        return (List)answer;
    }
}
