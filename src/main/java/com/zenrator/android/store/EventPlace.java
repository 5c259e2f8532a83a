package com.zenrator.android.store;

import a.c.a.b_2;
import a.c.b.k;
import a.c.b.l;

import com.zenrator.android.data.db.model.DbEvent;
import com.zenrator.android.data.db.model.DbPlace;

final class EventPlace
  extends l
  implements b_2<DbEvent, DbPlace>
{
  public static final EventPlace INSTANCE = new EventPlace();
  
  EventPlace()
  {
    super(1);
  }
  
  /**
   * Returns the event's own place; saveEvents gathers places this way before saving them.
   */
  @Override
  public final DbPlace a(DbEvent paramDbEvent)
  {
    k.b(paramDbEvent, "it");
    return paramDbEvent.getPlace();
  }
}
