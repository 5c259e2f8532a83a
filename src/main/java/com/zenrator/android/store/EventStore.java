/*
 * Singleton that converts API models into database rows and hands them to DAOs. Tags, categories,
 * places and events are mapped one by one, and related place, tag and link rows are pulled out of
 * the mapped rows with Kotlin sequences. The mappers and DAOs are static instances created once
 * with the class. Each DAO call is started with subscribe(), and every method returns nothing the
 * caller can wait on.
 */
package com.zenrator.android.store;

import kotlin.collections.CollectionsKt;
import kotlin.sequences.SequencesKt;

import com.zenrator.android.data.db.dao.EventDao;
import com.zenrator.android.data.db.dao.PlaceDao;
import com.zenrator.android.data.db.dao.TagEventDao;
import com.zenrator.android.data.db.dao.TagPlaceDao;
import com.zenrator.android.data.db.mapper.DbEventMapper;
import com.zenrator.android.data.db.mapper.PlaceMapper;
import com.zenrator.android.data.db.mapper.tag.EventTagMapper;
import com.zenrator.android.data.db.mapper.tag.PlaceTagMapper;
import com.zenrator.android.data.model.Category;
import com.zenrator.android.data.model.Event;
import com.zenrator.android.data.model.Place;
import com.zenrator.android.data.model.Tag;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class EventStore
{
  public static final EventStore INSTANCE = new EventStore();
  private static final DbEventMapper eventMapper = new DbEventMapper();
  private static final EventDao eventDao = new EventDao();
  private static final TagEventDao eventTagDao = new TagEventDao();
  private static final EventTagMapper eventTagMapper = new EventTagMapper();
  private static final PlaceMapper placeMapper = new PlaceMapper();
  private static final PlaceDao placeDao = new PlaceDao();
  private static final TagPlaceDao placeTagDao = new TagPlaceDao();
  private static final PlaceTagMapper placeTagMapper = new PlaceTagMapper();
  
  private EventStore()
  {
  }
  
  public final void deleteOldEvents()
  {
    // Passes the current time, so what counts as outdated is judged against the moment of the
    // call.
    eventDao.deleteOutdated(new Date()).subscribe();
  }
  
  public final void saveEventTags(List<Tag> tags, boolean clearFirst)
  {
    // Capacity equals the list size, since collectionSizeOrDefault falls back to 10 only for
    // iterables that are not collections; an empty list still reaches saveAll as an empty list.
    List dbTags = new ArrayList(CollectionsKt.collectionSizeOrDefault(tags, 10));
    Iterator iterator = tags.iterator();
    while (iterator.hasNext())
    {
      dbTags.add(eventTagMapper.toDb((Tag)iterator.next()));
    }
    // clearAll is called before saveAll so that clearing comes first and the new tags are handed
    // over afterwards.
    if (clearFirst) {
      eventTagDao.clearAll();
    }
    eventTagDao.saveAll(dbTags).subscribe();
  }
  
  public final void savePlaceTags(List<Category> tags, boolean clearFirst)
  {
    List dbTags = new ArrayList(CollectionsKt.collectionSizeOrDefault(tags, 10));
    Iterator iterator = tags.iterator();
    while (iterator.hasNext())
    {
      dbTags.add(placeTagMapper.toDb((Category)iterator.next()));
    }
    if (clearFirst) {
      placeTagDao.clearAll();
    }
    placeTagDao.saveAll(dbTags).subscribe();
  }
  
  public final void savePlaces(List<Place> places)
  {
    List dbPlaces = new ArrayList(CollectionsKt.collectionSizeOrDefault(places, 10));
    Iterator iterator = places.iterator();
    while (iterator.hasNext())
    {
      dbPlaces.add(placeMapper.toDb((Place)iterator.next()));
    }
    // Collects each place's tags, drops null entries and keeps the first tag per id, so two places
    // both tagged 3 give a single tag row for id 3.
    List dbTags = SequencesKt.toList(SequencesKt.distinctBy(SequencesKt.filterNotNull(SequencesKt.flattenSequenceOfIterable(SequencesKt.map(CollectionsKt.asSequence(dbPlaces), PlaceTagsList.INSTANCE))), PlaceTagIdMapper.INSTANCE));
    // Links are not de-duplicated: every place-tag pair gives its own link, repeated if the same
    // place is passed twice.
    List dbLinks = SequencesKt.toList(SequencesKt.flattenSequenceOfIterable(SequencesKt.map(CollectionsKt.asSequence(dbPlaces), PlaceTagLinkList.INSTANCE)));
    // Places are issued first, then tags, then the links that point at both.
    placeDao.saveAll(dbPlaces).subscribe();
    placeTagDao.saveAll(dbTags).subscribe();
    placeTagDao.saveLinks(dbLinks).subscribe();
  }
  
  public final void saveEvents(List<Event> events)
  {
    List dbEvents = new ArrayList(CollectionsKt.collectionSizeOrDefault(events, 10));
    Iterator iterator = events.iterator();
    while (iterator.hasNext())
    {
      dbEvents.add(eventMapper.toDb((Event)iterator.next()));
    }
    // Example: events A and B at place 7 and event C without a place give [place 7]; mapNotNull
    // drops C's null and distinctBy keeps A's copy.
    List dbPlaces = SequencesKt.toList(SequencesKt.distinctBy(SequencesKt.mapNotNull(CollectionsKt.asSequence(dbEvents), EventPlace.INSTANCE), PlaceIdMapper.INSTANCE));
    // Tags come from the distinct places, so a place shared by several events contributes its tags
    // once, and the first tag per id is kept.
    List dbPlaceTags = SequencesKt.toList(SequencesKt.distinctBy(SequencesKt.filterNotNull(SequencesKt.flattenSequenceOfIterable(SequencesKt.map(CollectionsKt.asSequence(dbPlaces), PlaceTags.INSTANCE))), TagPlaceIdMapper.INSTANCE));
    List dbPlaceTagLinks = SequencesKt.toList(SequencesKt.flattenSequenceOfIterable(SequencesKt.map(CollectionsKt.asSequence(dbPlaces), PlaceTagLinks.INSTANCE)));
    // Event tags: A with [3] and B with [3, 4] give tags [3, 4], while the links below keep all
    // three pairs (A,3), (B,3), (B,4).
    List dbEventTags = SequencesKt.toList(SequencesKt.distinctBy(SequencesKt.filterNotNull(SequencesKt.flattenSequenceOfIterable(SequencesKt.map(CollectionsKt.asSequence(dbEvents), EventTags.INSTANCE))), TagEventIdMapper.INSTANCE));
    List dbEventTagLinks = SequencesKt.toList(SequencesKt.flattenSequenceOfIterable(SequencesKt.map(CollectionsKt.asSequence(dbEvents), EventTagLinks.INSTANCE)));
    // Places and events are issued before the tag rows and the links that refer to them.
    placeDao.saveAll(dbPlaces).subscribe();
    eventDao.saveAll(dbEvents).subscribe();
    placeTagDao.saveAll(dbPlaceTags).subscribe();
    placeTagDao.saveLinks(dbPlaceTagLinks).subscribe();
    eventTagDao.saveAll(dbEventTags).subscribe();
    eventTagDao.saveLinks(dbEventTagLinks).subscribe();
  }
}
