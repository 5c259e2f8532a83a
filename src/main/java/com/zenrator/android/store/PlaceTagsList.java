package com.zenrator.android.store;

import a.c.a.b_2;
import a.c.b.k;
import a.c.b.l;

import com.zenrator.android.data.db.model.DbPlace;
import com.zenrator.android.data.db.model.DbTagPlace;

import java.util.List;

final class PlaceTagsList
  extends l
  implements b_2<DbPlace, List<? extends DbTagPlace>>
{
  public static final PlaceTagsList INSTANCE = new PlaceTagsList();
  
  PlaceTagsList()
  {
    super(1);
  }
  
  /**
   * Returns the place's tags; savePlaces collects them into tag rows before writing links.
   */
  @Override
  public final List<DbTagPlace> a(DbPlace paramDbPlace)
  {
    k.b(paramDbPlace, "it");
    return paramDbPlace.getTags();
  }
}
