/*
 * An immutable value type for a place, holding an id, text fields, coordinates, category tags and
 * an optional Google id. The constructor throws on null for tags and for every String field except
 * googleId. equals, hashCode and toString cover all eleven fields, so two places with the same
 * values compare equal and hash alike.
 */
package com.zenrator.android.data.model;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class Place {
   private final long id;
   private final String title;
   private final String address;
   private final String phone;
   private final String slug;
   private final String websiteUrl;
   private final String facebookUrl;
   private final double lat;
   private final double lon;
   /**
    * The list is stored as given, so if the caller later changes it, the change shows through
    * getTags and alters equals and hashCode.
    */
   private final List<Category> tags;
   /**
    * The only reference field the constructor does not null-check, so it may be null.
    */
   private final String googleId;

   public Place(long id, String title, String address, String phone, String slug, String websiteUrl, String facebookUrl, double lat, double lon, List<Category> tags, String googleId) {
      Intrinsics.checkParameterIsNotNull(title, "title");
      Intrinsics.checkParameterIsNotNull(address, "address");
      Intrinsics.checkParameterIsNotNull(phone, "phone");
      Intrinsics.checkParameterIsNotNull(slug, "slug");
      Intrinsics.checkParameterIsNotNull(websiteUrl, "websiteUrl");
      Intrinsics.checkParameterIsNotNull(facebookUrl, "facebookUrl");
      Intrinsics.checkParameterIsNotNull(tags, "tags");
      this.id = id;
      this.title = title;
      this.address = address;
      this.phone = phone;
      this.slug = slug;
      this.websiteUrl = websiteUrl;
      this.facebookUrl = facebookUrl;
      this.lat = lat;
      this.lon = lon;
      this.tags = tags;
      this.googleId = googleId;
   }

   @Override
   public int hashCode() {
      long id = this.id;
      // Folds the 64-bit id into 32 bits by xoring its two halves; >>> binds tighter than ^. For
      // example, id 4294967297 (2^32 + 1) gives (2^32 + 1) ^ 1 = 2^32, whose low 32 bits are 0.
      int result = (int)(id ^ id >>> 32);
      // Each further field multiplies the running value by 31 and adds its own hash, or 0 for
      // null, in declaration order.
      result = result * 31 + (this.title != null ? this.title.hashCode() : 0);
      result = result * 31 + (this.address != null ? this.address.hashCode() : 0);
      result = result * 31 + (this.phone != null ? this.phone.hashCode() : 0);
      result = result * 31 + (this.slug != null ? this.slug.hashCode() : 0);
      result = result * 31 + (this.websiteUrl != null ? this.websiteUrl.hashCode() : 0);
      result = result * 31 + (this.facebookUrl != null ? this.facebookUrl.hashCode() : 0);
      // Doubles are hashed through their raw bit patterns, folded like the id. This matches the
      // Double.compare test in equals: 0.0 and -0.0 hash differently, while every NaN hashes
      // alike.
      long latBits = Double.doubleToLongBits(this.lat);
      long lonBits = Double.doubleToLongBits(this.lon);
      result = result * 31 + (int)(latBits ^ latBits >>> 32);
      result = result * 31 + (int)(lonBits ^ lonBits >>> 32);
      result = result * 31 + (this.tags != null ? this.tags.hashCode() : 0);
      result = result * 31 + (this.googleId != null ? this.googleId.hashCode() : 0);
      return result;
   }

   @Override
   public String toString() {
      return (new StringBuilder()).append("Place(id=").append(this.id).append(", title=").append(this.title).append(", address=").append(this.address).append(", phone=").append(this.phone).append(", slug=").append(this.slug).append(", websiteUrl=").append(this.websiteUrl).append(", facebookUrl=").append(this.facebookUrl).append(", lat=").append(this.lat).append(", lon=").append(this.lon).append(", tags=").append(this.tags).append(", googleId=").append(this.googleId).append(")").toString();
   }

   public final String getAddress() {
      return this.address;
   }

   public final List<Category> getTags() {
      return this.tags;
   }

   public final String getFacebookUrl() {
      return this.facebookUrl;
   }

   public final String getGoogleId() {
      return this.googleId;
   }

   public final long getId() {
      return this.id;
   }

   public final double getLat() {
      return this.lat;
   }

   public final double getLon() {
      return this.lon;
   }

   public final String getPhone() {
      return this.phone;
   }

   public final String getSlug() {
      return this.slug;
   }

   public final String getTitle() {
      return this.title;
   }

   public final String getWebsiteUrl() {
      return this.websiteUrl;
   }

   @Override
   public boolean equals(Object other) {
      boolean result;
      // Identity returns true at once. Otherwise, breaking out of sameValues skips the false
      // assignment and falls through to result = true.
      if(this != other) {
         sameValues: {
            if(other instanceof Place) {
               Place place = (Place)other;
               // Double.compare, unlike ==, treats NaN as equal to itself and 0.0 as unequal to
               // -0.0. tags are compared with List equality, so element order matters.
               if(this.id == place.id && Intrinsics.areEqual(this.title, place.title) && Intrinsics.areEqual(this.address, place.address) && Intrinsics.areEqual(this.phone, place.phone) && Intrinsics.areEqual(this.slug, place.slug) && Intrinsics.areEqual(this.websiteUrl, place.websiteUrl) && Intrinsics.areEqual(this.facebookUrl, place.facebookUrl) && Double.compare(this.lat, place.lat) == 0 && Double.compare(this.lon, place.lon) == 0 && Intrinsics.areEqual(this.tags, place.tags) && Intrinsics.areEqual(this.googleId, place.googleId)) {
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
