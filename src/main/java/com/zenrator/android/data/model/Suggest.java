/*
 * An immutable id-and-title value type whose equality, hashing and toString cover both fields. The
 * constructor throws if title is null.
 */
package com.zenrator.android.data.model;

import kotlin.jvm.internal.Intrinsics;

public final class Suggest {
   private final long id;
   private final String title;

   public Suggest(long id, String title) {
      Intrinsics.checkParameterIsNotNull(title, "title");
      this.id = id;
      this.title = title;
   }

   @Override
   public int hashCode() {
      long id = this.id;
      // Folds the id to 32 bits by xoring its halves, then combines it with the title hash. For
      // example, id 2 and title "a" (hash 97) give 2 * 31 + 97 = 159.
      int idHash = (int)(id ^ id >>> 32);
      String title = this.title;
      int titleHash;
      if(title != null) {
         titleHash = title.hashCode();
      } else {
         titleHash = 0;
      }

      return idHash * 31 + titleHash;
   }

   @Override
   public String toString() {
      return (new StringBuilder()).append("Suggest(id=").append(this.id).append(", title=").append(this.title).append(")").toString();
   }

   public final long getId() {
      return this.id;
   }

   public final String getTitle() {
      return this.title;
   }

   @Override
   public boolean equals(Object other) {
      boolean result;
      // Same labeled-block pattern as Place.equals: a full match breaks out to result = true, and
      // anything else returns false.
      if(this != other) {
         sameValues: {
            if(other instanceof Suggest) {
               Suggest suggest = (Suggest)other;
               if(this.id == suggest.id && Intrinsics.areEqual(this.title, suggest.title)) {
                  break sameValues;
               }
            }

            result = false;
            return result;
         }
      }

      result = true;
      return result;
   }
}
