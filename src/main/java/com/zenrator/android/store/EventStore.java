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

/**
 * Maps domain models to database rows and writes them through the DAOs held in static fields.
 */
public final class EventStore
{
  public static final EventStore INSTANCE = new EventStore();
  private static final DbEventMapper eventMapper = new DbEventMapper();
  private static final EventDao eventDao = new EventDao();
  private static final TagEventDao eventTagLinkDao = new TagEventDao();
  private static final EventTagMapper eventTagMapper = new EventTagMapper();
  private static final PlaceMapper placeMapper = new PlaceMapper();
  private static final PlaceDao placeDao = new PlaceDao();
  private static final TagPlaceDao placeTagLinkDao = new TagPlaceDao();
  private static final PlaceTagMapper placeTagMapper = new PlaceTagMapper();
  
  private EventStore()
  {
  }
  
  public final void deleteOldEvents()
  {
    // Events count as outdated relative to the moment of this call.
    eventDao.deleteOutdated(new Date()).subscribe();
  }
  
  public final void saveEventTags(List<Tag> paramList, boolean paramBoolean)
  {
    List list = new ArrayList(CollectionsKt.collectionSizeOrDefault(paramList, 10));
    Iterator iterator = paramList.iterator();
    while (iterator.hasNext())
    {
      list.add(eventTagMapper.toDb((Tag)iterator.next()));
    }
    // Tags are mapped before the clear, so a mapping failure leaves the stored tags untouched. An
    // empty list with true clears everything and saves nothing.
    if (paramBoolean) {
      eventTagLinkDao.clearAll();
    }
    eventTagLinkDao.saveAll(list).subscribe();
  }
  
  public final void savePlaceTags(List<Category> paramList, boolean paramBoolean)
  {
    List list = new ArrayList(CollectionsKt.collectionSizeOrDefault(paramList, 10));
    Iterator iterator = paramList.iterator();
    while (iterator.hasNext())
    {
      list.add(placeTagMapper.toDb((Category)iterator.next()));
    }
    // Same rule as saveEventTags: mapping happens before the clear.
    if (paramBoolean) {
      placeTagLinkDao.clearAll();
    }
    placeTagLinkDao.saveAll(list).subscribe();
  }
  
  public final void savePlaces(List<Place> paramList)
  {
    List localList1 = new ArrayList(CollectionsKt.collectionSizeOrDefault(paramList, 10));
    Iterator iterator = paramList.iterator();
    while (iterator.hasNext())
    {
      localList1.add(placeMapper.toDb((Place)iterator.next()));
    }
    // Tag rows come from every place's tags, and link rows pair each place with each of its tags.
    List localList2 = SequencesKt.toList(SequencesKt.distinctBy(SequencesKt.filterNotNull(SequencesKt.flattenSequenceOfIterable(SequencesKt.map(CollectionsKt.asSequence(localList1), PlaceTagsList.INSTANCE))), PlaceTagIdMapper.INSTANCE));
    List localList3 = SequencesKt.toList(SequencesKt.flattenSequenceOfIterable(SequencesKt.map(CollectionsKt.asSequence(localList1), PlaceTagLinkList.INSTANCE)));
    // Places and tags are written before the links that point at them.
    placeDao.saveAll(localList1).subscribe();
    placeTagLinkDao.saveAll(localList2).subscribe();
    placeTagLinkDao.saveLinks(localList3).subscribe();
  }
  
  public final void saveEvents(List<Event> paramList)
  {
    List localList1 = new ArrayList(CollectionsKt.collectionSizeOrDefault(paramList, 10));
    Iterator iterator = paramList.iterator();
    while (iterator.hasNext())
    {
      localList1.add(eventMapper.toDb((Event)iterator.next()));
    }
    // Places come from the events themselves, so only places that some event refers to are saved
    // here.
    List localList2 = SequencesKt.toList(SequencesKt.distinctBy(SequencesKt.mapNotNull(CollectionsKt.asSequence(localList1), EventPlace.INSTANCE), PlaceIdMapper.INSTANCE));
    List localList3 = SequencesKt.toList(SequencesKt.distinctBy(SequencesKt.filterNotNull(SequencesKt.flattenSequenceOfIterable(SequencesKt.map(CollectionsKt.asSequence(localList2), PlaceTags.INSTANCE))), TagPlaceIdMapper.INSTANCE));
    List localList4 = SequencesKt.toList(SequencesKt.flattenSequenceOfIterable(SequencesKt.map(CollectionsKt.asSequence(localList2), PlaceTagLinks.INSTANCE)));
    List localList5 = SequencesKt.toList(SequencesKt.distinctBy(SequencesKt.filterNotNull(SequencesKt.flattenSequenceOfIterable(SequencesKt.map(CollectionsKt.asSequence(localList1), EventTags.INSTANCE))), TagEventIdMapper.INSTANCE));
    List localList6 = SequencesKt.toList(SequencesKt.flattenSequenceOfIterable(SequencesKt.map(CollectionsKt.asSequence(localList1), EventTagLinks.INSTANCE)));
    // Keep this order: places go before the events that hold them, and tags go before their links.
    placeDao.saveAll(localList2).subscribe();
    eventDao.saveAll(localList1).subscribe();
    placeTagLinkDao.saveAll(localList3).subscribe();
    placeTagLinkDao.saveLinks(localList4).subscribe();
    eventTagLinkDao.saveAll(localList5).subscribe();
    eventTagLinkDao.saveLinks(localList6).subscribe();
  }
}
