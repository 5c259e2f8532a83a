package com.zenrator.android.store;

import a.c.a.b_2;
import a.c.b.k;
import a.c.b.l;

import com.zenrator.android.data.db.model.DbEvent;
import com.zenrator.android.data.db.model.DbTagEvent;

import java.util.List;

final class EventTags
  extends l
  implements b_2<DbEvent, List<? extends DbTagEvent>>
{
  public static final EventTags INSTANCE = new EventTags();
  
  EventTags()
  {
    super(1);
  }
  
  /**
   * Returns the event's tags; saveEvents turns them into tag rows for the event tag DAO.
   */
  @Override
  public final List<DbTagEvent> a(DbEvent paramDbEvent)
  {
    k.b(paramDbEvent, "it");
    return paramDbEvent.getTags();
  }
}
