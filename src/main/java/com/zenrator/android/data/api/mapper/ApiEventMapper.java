/*
 * Converts API events into app Event objects, handing the nested place to ApiPlaceMapper and each
 * event category to ApiTagMapper. Nullable API strings and lists are replaced by empty strings and
 * empty lists, so the Event gets no null for those fields. toEvents applies toEvent to each
 * element of a list in order.
 */
package com.zenrator.android.data.api.mapper;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import com.zenrator.android.data.api.mapper.category.ApiTagMapper;
import com.zenrator.android.data.api.model.ApiCategoryEvent;
import com.zenrator.android.data.api.model.ApiDate;
import com.zenrator.android.data.api.model.ApiEvent;
import com.zenrator.android.data.model.Event;
import com.zenrator.android.data.model.EventDate;
import com.zenrator.android.data.model.Place;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public final class ApiEventMapper {
    /**
     * Converts the event's single required place.
     */
    private final ApiPlaceMapper placeMapper = new ApiPlaceMapper();
    /**
     * Converts event categories into Tag objects.
     */
    private final ApiTagMapper categoryMapper = new ApiTagMapper();

    public final Event toEvent(ApiEvent apiEvent) {
        Intrinsics.checkParameterIsNotNull(apiEvent, "apiEvent");
        long id = apiEvent.getId();
        String title = apiEvent.getTitle();
        String empty = "";
        String description = apiEvent.getDescription() != null ? apiEvent.getDescription() : empty;
        String slug = apiEvent.getSlug() != null ? apiEvent.getSlug() : empty;
        List list;
        // A null category list gives an empty tag list rather than null.
        List categories = apiEvent.getCategories();
        if (categories != null) {
            Iterable<ApiCategoryEvent> iterable = categories;
            Collection arrayList = new ArrayList();
            // categories without an id are skipped
            for (Object next : iterable) {
                ApiCategoryEvent category = (ApiCategoryEvent) next;
                boolean hasId = true;
                if (category.getId() == 0) {
                    hasId = false;
                }
                if (hasId) {
                    arrayList.add(category);
                }
            }
            Iterable<ApiCategoryEvent> withId = (List) arrayList;
            // Pre-sized to the filtered list so the loop never grows the backing array.
            Collection tags = new ArrayList(CollectionsKt.collectionSizeOrDefault(withId, 10));
            for (ApiCategoryEvent apiCategory : withId) {
                tags.add(this.categoryMapper.toCategory(apiCategory));
            }
            list = (List) tags;
        } else {
            list = CollectionsKt.emptyList();
        }
        // getPlace is non-null because ApiEvent's constructor checks it, and toPlace also rejects
        // null.
        Place place = this.placeMapper.toPlace(apiEvent.getPlace());
        String cover = apiEvent.getCover() != null ? apiEvent.getCover() : empty;
        String facebook_uri = apiEvent.getFacebook_uri() != null ? apiEvent.getFacebook_uri() : empty;
        String origin = apiEvent.getOrigin() != null ? apiEvent.getOrigin() : empty;
        String origin_url = apiEvent.getOrigin_url() != null ? apiEvent.getOrigin_url() : empty;
        // A present ticket list is passed through as-is; a null one becomes an empty list.
        List ticket_uris = apiEvent.getTicket_uris() != null ? apiEvent.getTicket_uris() : CollectionsKt.emptyList();
        List<ApiDate> dates = apiEvent.getDates();
        List eventDates;
        if (dates != null) {
            Iterable<ApiDate> iterable = dates;
            Collection mappedDates = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            // API times are in seconds
            for (ApiDate apiDate : iterable) {
                // Multiplying by 1000 turns seconds into the milliseconds that java.util.Date
                // expects, so 90 becomes 90000 ms. The multiplication is done on long values, so
                // large timestamps do not overflow int.
                mappedDates.add(new EventDate(new Date(apiDate.getStart_time() * 1000), new Date(apiDate.getEnd_time() * 1000)));
            }
            eventDates = (List) mappedDates;
        } else {
            eventDates = CollectionsKt.emptyList();
        }
        // Argument order must match Event's constructor. Here cover comes before origin,
        // origin_url and facebook_uri, which is not the order the values were computed above.
        return new Event(id, title, description, slug, cover, origin, origin_url, facebook_uri, null, eventDates, place, list, ticket_uris, apiEvent.is_free(), false);
    }

    public final List<Event> toEvents(List<ApiEvent> list) {
        Intrinsics.checkParameterIsNotNull(list, "list");
        Iterable<ApiEvent> iterable = list;
        Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        // The output keeps the input's order and size; no elements are filtered.
        for (ApiEvent event : iterable) {
            arrayList.add(toEvent(event));
        }
        return (List) arrayList;
    }
}
