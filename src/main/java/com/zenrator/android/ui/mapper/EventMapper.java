/*
 * Turns a data-layer Event into a UiEvent for display by flattening its nested data. Tags become
 * their titles, the place is converted by PlaceMapper, tickets shrink to the first one, and each
 * date pair becomes a UiEventDate. mapList applies the same conversion to each event, in order.
 */
package com.zenrator.android.ui.mapper;

import com.zenrator.android.data.model.Event;
import com.zenrator.android.data.model.EventDate;
import com.zenrator.android.data.model.Place;
import com.zenrator.android.data.model.Tag;
import com.zenrator.android.ui.model.UiEvent;
import com.zenrator.android.ui.model.UiEventDate;
import com.zenrator.android.ui.model.UiPlace;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class EventMapper {

    /**
     * One instance serves every event; the mapper keeps no state between calls.
     */
    private final PlaceMapper placeMapper = new PlaceMapper();

    public final UiEvent map(Event event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        long id = event.getId();
        String title = event.getTitle();
        String description = event.getDescription();
        // Only tag titles are kept, in the event's order; an empty tag list gives an empty list.
        Iterable<Tag> eventTags = event.getTags();
        Collection<String> tagTitles = (Collection<String>) new ArrayList<String>(CollectionsKt.collectionSizeOrDefault(eventTags, 10));
        for (Tag tag : eventTags) {
            tagTitles.add(tag.getTitle());
        }
        List<String> tags = (List) tagTitles;

        UiPlace uiPlace;
        // A missing place stays null instead of becoming an empty UiPlace.
        if (event.getPlace() == null) {
            uiPlace = null;
        } else {
            Place place = event.getPlace();
            uiPlace = this.placeMapper.map(place);
        }
        String imageUrl = event.getImageUrl();
        // Only the first ticket is kept; an event with no tickets gets an empty string instead of
        // null.
        String ticket = CollectionsKt.firstOrNull(event.getTickets());
        if (ticket == null) {
            ticket = "";
        }
        Iterable<EventDate> eventDates = event.getDates();
        Collection<UiEventDate> dateItems = (Collection<UiEventDate>) new ArrayList<UiEventDate>(CollectionsKt.collectionSizeOrDefault(eventDates, 10));
        // Start and end dates pass through unchanged, one UiEventDate per EventDate, in the
        // event's order.
        for (EventDate eventDate : eventDates) {
            Date startDate = eventDate.getStartDate();
            Date endDate = eventDate.getEndDate();
            dateItems.add(new UiEventDate(startDate, endDate));
        }
        List<UiEventDate> dates = (List) dateItems;
        // 24584 marks the fourth, fourteenth and fifteenth parameters as left at their defaults
        return new UiEvent(
                id,
                title,
                description,
                null,
                tags,
                uiPlace,
                imageUrl,
                ticket,
                event.getFacebookUrl(),
                event.getOriginUrl(),
                dates,
                event.isFree(),
                event.isFavored(),
                0,
                null,
                24584,
                null
        );
    }

    public final List<UiEvent> mapList(List<Event> list) {
        Intrinsics.checkParameterIsNotNull(list, "list");
        // The output keeps the input's order and size.
        Collection<UiEvent> events = new ArrayList<UiEvent>(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (Event event : list) {
            events.add(map(event));
        }
        return (List<UiEvent>) events;
    }
}
