package com.zenrator.android.store;

import a.c.a.b_2;
import a.c.b.k;
import a.c.b.l;

import com.zenrator.android.data.db.model.DbTagEvent;

/**
 * Used by saveEvents on event tags; a(Object) throws ClassCastException for anything but
 * DbTagEvent.
 */
final class TagEventIdMapper
  extends l
  implements b_2
{
  public static final TagEventIdMapper INSTANCE = new TagEventIdMapper();
  
  TagEventIdMapper()
  {
    super(1);
  }
  
  public final long toId(DbTagEvent paramDbTagEvent)
  {
    k.b(paramDbTagEvent, "it");
    return paramDbTagEvent.getId();
  }
  
  @Override
  public Object a(Object paramObject)
  {
    return toId((DbTagEvent) paramObject);
  }
}
