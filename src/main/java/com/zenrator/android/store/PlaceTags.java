package com.zenrator.android.store;

import a.c.a.b_2;
import a.c.b.k;
import a.c.b.l;

import com.zenrator.android.data.db.model.DbPlace;
import com.zenrator.android.data.db.model.DbTagPlace;

import java.util.List;

final class PlaceTags
  extends l
  implements b_2<DbPlace, List<? extends DbTagPlace>>
{
  public static final PlaceTags INSTANCE = new PlaceTags();
  
  PlaceTags()
  {
    super(1);
  }
  
  /**
   * Same as PlaceTagsList; saveEvents uses this one for the places taken from events.
   */
  @Override
  public final List<DbTagPlace> a(DbPlace paramDbPlace)
  {
    k.b(paramDbPlace, "it");
    return paramDbPlace.getTags();
  }
}
