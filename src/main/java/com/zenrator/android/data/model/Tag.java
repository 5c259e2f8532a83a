/*
 * A Titled subtype for a tag, passing its id and title straight to Titled's constructor.
 */
package com.zenrator.android.data.model;

public final class Tag extends Titled {
   public Tag(long id, String title) {
      super(id, title);
   }
}
