package com.zenrator.android.store;

import a.a.i;
import a.c.a.b_2;
import a.c.b.k;
import a.c.b.l;

import com.zenrator.android.data.db.model.DbEvent;
import com.zenrator.android.data.db.model.DbLinkEventTag;
import com.zenrator.android.data.db.model.DbTagEvent;

import java.util.ArrayList;
import java.util.List;

final class EventTagLinks
  extends l
  implements b_2<DbEvent, List<? extends DbLinkEventTag>>
{
  public static final EventTagLinks INSTANCE = new EventTagLinks();
  
  EventTagLinks()
  {
    super(1);
  }
  
  /**
   * Builds one new link per tag, each pointing at this same event. An event without tags gives an
   * empty list, and every call creates fresh link objects.
   */
  @Override
  public final List<DbLinkEventTag> a(DbEvent paramDbEvent)
  {
    k.b(paramDbEvent, "event");
    Iterable<DbTagEvent> tags = paramDbEvent.getTags();
    List<DbLinkEventTag> links = new ArrayList<>(i.a(tags, 10));
    for (DbTagEvent tag : tags)
    {
      DbLinkEventTag link = new DbLinkEventTag();
      link.setEvent(paramDbEvent);
      link.setTag(tag);
      links.add(link);
    }
    return links;
  }
}
