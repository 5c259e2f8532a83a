package com.zenrator.android.store;

import a.a.i;
import a.c.a.b_2;
import a.c.b.k;
import a.c.b.l;

import com.zenrator.android.data.db.model.DbLinkPlaceTag;
import com.zenrator.android.data.db.model.DbPlace;
import com.zenrator.android.data.db.model.DbTagPlace;

import java.util.ArrayList;
import java.util.List;

final class PlaceTagLinks
  extends l
  implements b_2<DbPlace, List<? extends DbLinkPlaceTag>>
{
  public static final PlaceTagLinks INSTANCE = new PlaceTagLinks();
  
  PlaceTagLinks()
  {
    super(1);
  }
  
  /**
   * Builds one new link per tag, all pointing at this place, and is used by saveEvents. A place
   * without tags gives an empty list.
   */
  @Override
  public final List<DbLinkPlaceTag> a(DbPlace paramDbPlace)
  {
    k.b(paramDbPlace, "place");
    Iterable<DbTagPlace> tags = paramDbPlace.getTags();
    List<DbLinkPlaceTag> links = new ArrayList<>(i.a(tags, 10));
    for (DbTagPlace tag : tags)
    {
      DbLinkPlaceTag link = new DbLinkPlaceTag();
      link.setPlace(paramDbPlace);
      link.setTag(tag);
      links.add(link);
    }
    return links;
  }
}
