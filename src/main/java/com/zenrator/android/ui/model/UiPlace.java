/*
 * Holds one place's identity, contact details, tags and optional coordinates as an immutable
 * value. Equality, hashing and the string form all cover the same ten fields, so two instances
 * built from the same data are interchangeable as keys or set members.
 */
package com.zenrator.android.ui.model;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Immutable place entry for lists. title, address, phone, tags and both URLs are passed to checkParameterIsNotNull.
 * lat, lon and googleId are not, and may be null.
 */
public final class UiPlace extends ListItem {

    private final long id;
    private final String title;
    private final String address;
    private final String phone;
    private final List<String> tags;
    /**
     * Boxed so that a missing coordinate is null; getLat and getLon pass that null through to
     * callers.
     */
    private final Double lat;
    private final Double lon;
    private final String websiteUrl;
    private final String facebookUrl;
    /**
     * Like tags and facebookUrl, this has no getter here, and outside equals, hashCode and
     * toString the class never reads it.
     */
    private final String googleId;


    public UiPlace(long id, String title, String address, String phone, List<String> tags, Double lat, Double lon, String websiteUrl, String facebookUrl, String googleId) {

        Intrinsics.checkParameterIsNotNull(title, "title");
        Intrinsics.checkParameterIsNotNull(address, "address");
        Intrinsics.checkParameterIsNotNull(phone, "phone");
        Intrinsics.checkParameterIsNotNull(tags, "tags");
        Intrinsics.checkParameterIsNotNull(websiteUrl, "websiteUrl");
        Intrinsics.checkParameterIsNotNull(facebookUrl, "facebookUrl");
        this.id = id;
        this.title = title;
        this.address = address;
        this.phone = phone;
        this.tags = tags;
        this.lat = lat;
        this.lon = lon;
        this.websiteUrl = websiteUrl;
        this.facebookUrl = facebookUrl;
        this.googleId = googleId;
    }

    // Kotlin default-arguments constructor: each set bit of defaultsMask replaces that argument with its default
    public UiPlace(long id, String title, String address, String phone, List tags, Double lat, Double lon, String websiteUrl, String facebookUrl, String googleId, int defaultsMask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // Bits 1 and 2 (id and title) are never tested, so those two always come from the caller.
        // For example, mask 0x14 gives address "" and tags an empty list and leaves every other
        // argument as passed. Mask 0x80 sets websiteUrl to "", which then passes the not-null
        // check in the main constructor.
        this(id, title, (defaultsMask & 4) != 0 ? "" : address, (defaultsMask & 8) != 0 ? "" : phone, (defaultsMask & 0x10) != 0 ? kotlin.collections.CollectionsKt.emptyList() : tags, (defaultsMask & 0x20) != 0 ? null : lat, (defaultsMask & 0x40) != 0 ? null : lon, (defaultsMask & 0x80) != 0 ? "" : websiteUrl, (defaultsMask & 0x100) != 0 ? "" : facebookUrl, (defaultsMask & 0x200) != 0 ? null : googleId);
    }

    public final long getId() {
        return this.id;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getAddress() {
        return this.address;
    }

    public final String getPhone() {
        return this.phone;
    }

    public final Double getLat() {
        return this.lat;
    }

    @Override
    public boolean equals(Object object) {


        // Identity returns true at once; otherwise all ten fields must match. areEqual uses
        // equals, so a lat of NaN matches NaN, while 0.0 and -0.0 count as different.
        if (this != object) {
            if (!(object instanceof UiPlace)) {
                return false;
            } else {
                UiPlace other = (UiPlace) object;
                if (this.id != other.id || !Intrinsics.areEqual(this.title, other.title) || !Intrinsics.areEqual(this.address,  other.address) || !Intrinsics.areEqual(this.phone, other.phone) || !Intrinsics.areEqual(this.tags, other.tags) || !Intrinsics.areEqual(this.lat, other.lat) || !Intrinsics.areEqual(this.lon, other.lon) || !Intrinsics.areEqual(this.websiteUrl, other.websiteUrl) || !Intrinsics.areEqual(this.facebookUrl, other.facebookUrl) || !Intrinsics.areEqual(this.googleId, other.googleId)){
                    return false;
                }
            }
        }
        return true;
    }

    public final Double getLon() {
        return this.lon;
    }

    public final String getWebsiteUrl() {
        return this.websiteUrl;
    }

    public int hashCode() {

        // Folds each field into a running total with multiplier 31, starting from the high and low
        // 32-bit halves of id XORed together. Every field used by equals is included, so equal
        // places hash equally. For id 1 the first step is (title hash + 31) * 31.
        int result = ((this.title != null ? this.title.hashCode() : 0) + (int) (this.id ^ this.id >>> 32) * 31) * 31;
        result = ((this.address != null ? this.address.hashCode() : 0) + result) * 31;
        result = ((this.phone != null ? this.phone.hashCode() : 0) + result) * 31;
        result = ((this.tags != null ? this.tags.hashCode() : 0) + result) * 31;
        result = ((this.lat != null ? this.lat.hashCode() : 0) + result) * 31;
        result = ((this.lon != null ? this.lon.hashCode() : 0) + result) * 31;
        result = ((this.websiteUrl != null ? this.websiteUrl.hashCode() : 0) + result) * 31;
        result = ((this.facebookUrl != null ? this.facebookUrl.hashCode() : 0) + result) * 31;
        return result + (this.googleId != null ? this.googleId.hashCode() : 0);
    }

    public String toString() {
        return "UiPlace(id=" + this.id + ", title=" + this.title + ", address=" + this.address + ", phone=" + this.phone + ", tags=" + this.tags + ", lat=" + this.lat + ", lon=" + this.lon + ", websiteUrl=" + this.websiteUrl + ", facebookUrl=" + this.facebookUrl + ", googleId=" + this.googleId + ")";
    }
}
