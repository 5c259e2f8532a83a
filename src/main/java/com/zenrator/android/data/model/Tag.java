package com.zenrator.android.data.model;

import a.c.b.k;

/**
 * Adds no state of its own beyond id and title.
 */
public final class Tag extends Titled {
   public Tag(long id, String title) {
      k.b(title, "title");
      super(id, title);
   }
}
