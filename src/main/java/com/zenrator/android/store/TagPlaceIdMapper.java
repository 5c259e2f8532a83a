package com.zenrator.android.store;

import a.c.a.b_2;
import a.c.b.k;
import a.c.b.l;

import com.zenrator.android.data.db.model.DbTagPlace;

/**
 * Used by saveEvents on place tags; a(Object) throws ClassCastException for anything but
 * DbTagPlace.
 */
final class TagPlaceIdMapper
  extends l
  implements b_2
{
  public static final TagPlaceIdMapper INSTANCE = new TagPlaceIdMapper();
  
  TagPlaceIdMapper()
  {
    super(1);
  }
  
  public final long toId(DbTagPlace paramDbTagPlace)
  {
    k.b(paramDbTagPlace, "it");
    return paramDbTagPlace.getId();
  }
  
  @Override
  public Object a(Object paramObject)
  {
    return toId((DbTagPlace) paramObject);
  }
}
