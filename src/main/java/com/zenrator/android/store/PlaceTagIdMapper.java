package com.zenrator.android.store;

import a.c.a.b_2;
import a.c.b.k;
import a.c.b.l;

import com.zenrator.android.data.db.model.DbTagPlace;

/**
 * Same as TagPlaceIdMapper but used by savePlaces; a(Object) throws ClassCastException for
 * anything but DbTagPlace.
 */
final class PlaceTagIdMapper
  extends l
  implements b_2
{
  public static final PlaceTagIdMapper INSTANCE = new PlaceTagIdMapper();
  
  PlaceTagIdMapper()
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
