package com.zenrator.android.store;

import a.c.a.b_2;
import a.c.b.k;
import a.c.b.l;

import com.zenrator.android.data.db.model.DbPlace;

/**
 * Used by saveEvents on places; a(Object) throws ClassCastException for anything but DbPlace.
 */
final class PlaceIdMapper
  extends l
  implements b_2
{
  public static final PlaceIdMapper INSTANCE = new PlaceIdMapper();
  
  PlaceIdMapper()
  {
    super(1);
  }
  
  public final long toId(DbPlace paramDbPlace)
  {
    k.b(paramDbPlace, "it");
    return paramDbPlace.getId();
  }
  
  @Override
  public Object a(Object paramObject)
  {
    return toId((DbPlace) paramObject);
  }
}
