/*
 * Turns one event into a DbLinkEventTag for each of its tags, each pointing at the event and that
 * tag; EventStore.saveEvents flattens these lists into the event-tag links it saves. Example: an
 * event with tags 3 and 4 gives two links, in tag order, and an event without tags gives an empty
 * list.
 */
package com.zenrator.android.store;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.zenrator.android.data.db.model.DbEvent;
import com.zenrator.android.data.db.model.DbLinkEventTag;
import com.zenrator.android.data.db.model.DbTagEvent;

import java.util.ArrayList;
import java.util.List;

final class EventTagLinks
  extends Lambda<List<? extends DbLinkEventTag>>
  implements Function1<DbEvent, List<? extends DbLinkEventTag>>
{
  public static final EventTagLinks INSTANCE = new EventTagLinks();
  
  EventTagLinks()
  {
    super(1);
  }
  
  @Override
  public final List<DbLinkEventTag> invoke(DbEvent event)
  {
    Intrinsics.checkParameterIsNotNull(event, "event");
    Iterable<DbTagEvent> tags = event.getTags();
    List<DbLinkEventTag> links = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(tags, 10));
    for (DbTagEvent tag : tags)
    {
      DbLinkEventTag link = new DbLinkEventTag();
      link.setEvent(event);
      link.setTag(tag);
      links.add(link);
    }
    return links;
  }
}
