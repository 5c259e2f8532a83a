/*
 * An immutable event record made of an id, text, links, a list of dates, an optional place, tags,
 * ticket strings and two flags. A changed event is a new instance built through copy, or through
 * copy$default, which fills each field flagged in a bit mask from an existing event before calling
 * copy. equals and hashCode cover every field in the same order, so two events are equal only when
 * all fifteen values match.
 */
package com.zenrator.android.data.model;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Event {
    private final long id;
    @NotNull
    private final String title;
    @NotNull
    private final String description;
    @NotNull
    private final String slug;
    @NotNull
    private final String imageUrl;
    @NotNull
    private final String origin;
    @NotNull
    private final String originUrl;
    @NotNull
    private final String facebookUrl;
    /**
     * Nullable, like place; the other object fields are checked for null on construction.
     */
    @Nullable
    private final String facebookId;
    /**
     * Holds EventDate ranges; this class sets no rule on how many there are or their order.
     */
    @NotNull
    private final List<EventDate> dates;
    @Nullable
    private final Place place;
    @NotNull
    private final List<Tag> tags;
    /**
     * Plain strings, with no format checked here.
     */
    @NotNull
    private final List<String> tickets;
    /**
     * These two flags are stored as given, with no link to tickets or any other field in this
     * class.
     */
    private final boolean isFree;
    private final boolean isFavored;

    /**
     * Each non-null parameter is checked before any field is set, so a null fails with an
     * exception and no half-built event exists. The three lists are stored as passed, not copied,
     * so later changes made through the caller's reference show up here and alter hashCode.
     */
    public Event(long id, @NotNull String title, @NotNull String description, @NotNull String slug, @NotNull String imageUrl, @NotNull String origin, @NotNull String originUrl, @NotNull String facebookUrl, @Nullable String facebookId, @NotNull List<EventDate> dates, @Nullable Place place, @NotNull List<Tag> tags, @NotNull List<String> tickets, boolean isFree, boolean isFavored) {
        Intrinsics.checkParameterIsNotNull(title, "title");
        Intrinsics.checkParameterIsNotNull(description, "description");
        Intrinsics.checkParameterIsNotNull(slug, "slug");
        Intrinsics.checkParameterIsNotNull(imageUrl, "imageUrl");
        Intrinsics.checkParameterIsNotNull(origin, "origin");
        Intrinsics.checkParameterIsNotNull(originUrl, "originUrl");
        Intrinsics.checkParameterIsNotNull(facebookUrl, "facebookUrl");
        Intrinsics.checkParameterIsNotNull(dates, "dates");
        Intrinsics.checkParameterIsNotNull(tags, "tags");
        Intrinsics.checkParameterIsNotNull(tickets, "tickets");
        this.id = id;
        this.title = title;
        this.description = description;
        this.slug = slug;
        this.imageUrl = imageUrl;
        this.origin = origin;
        this.originUrl = originUrl;
        this.facebookUrl = facebookUrl;
        this.facebookId = facebookId;
        this.dates = dates;
        this.place = place;
        this.tags = tags;
        this.tickets = tickets;
        this.isFree = isFree;
        this.isFavored = isFavored;
    }

    public final long getId() {
        return this.id;
    }

    @NotNull
    public final String getTitle() {
        return this.title;
    }

    @NotNull
    public final String getDescription() {
        return this.description;
    }

    @NotNull
    public final String getSlug() {
        return this.slug;
    }

    @NotNull
    public final String getImageUrl() {
        return this.imageUrl;
    }

    @NotNull
    public final String getOrigin() {
        return this.origin;
    }

    @NotNull
    public final String getOriginUrl() {
        return this.originUrl;
    }

    @NotNull
    public final String getFacebookUrl() {
        return this.facebookUrl;
    }

    /**
     * Returns the stored list itself, so a caller's change to it alters this event.
     */
    @NotNull
    public final List<EventDate> getDates() {
        return this.dates;
    }

    /**
     * May be null, so callers must check.
     */
    @Nullable
    public final Place getPlace() {
        return this.place;
    }

    @NotNull
    public final List<Tag> getTags() {
        return this.tags;
    }

    @NotNull
    public final List<String> getTickets() {
        return this.tickets;
    }

    public final boolean isFree() {
        return this.isFree;
    }

    public final boolean isFavored() {
        return this.isFavored;
    }

    /**
     * Runs the same null checks as the constructor, then builds a fresh event. Nothing is taken
     * from this instance, so every value must be passed in.
     */
    @NotNull
    public final Event copy(long id, @NotNull String title, @NotNull String description, @NotNull String slug, @NotNull String imageUrl, @NotNull String origin, @NotNull String originUrl, @NotNull String facebookUrl, @Nullable String facebookId, @NotNull List<EventDate> dates, @Nullable Place place, @NotNull List<Tag> tags, @NotNull List<String> tickets, boolean isFree, boolean isFavored) {
        Intrinsics.checkParameterIsNotNull(title, "title");
        Intrinsics.checkParameterIsNotNull(description, "description");
        Intrinsics.checkParameterIsNotNull(slug, "slug");
        Intrinsics.checkParameterIsNotNull(imageUrl, "imageUrl");
        Intrinsics.checkParameterIsNotNull(origin, "origin");
        Intrinsics.checkParameterIsNotNull(originUrl, "originUrl");
        Intrinsics.checkParameterIsNotNull(facebookUrl, "facebookUrl");
        Intrinsics.checkParameterIsNotNull(dates, "dates");
        Intrinsics.checkParameterIsNotNull(tags, "tags");
        Intrinsics.checkParameterIsNotNull(tickets, "tickets");
        return new Event(id, title, description, slug, imageUrl, origin, originUrl, facebookUrl, facebookId, dates, place, tags, tickets, isFree, isFavored);
    }

    // every argument whose bit is set in mask is replaced by the current value
    public static Event copy$default(Event event, long id, String title, String description, String slug, String imageUrl, String origin, String originUrl, String facebookUrl, String facebookId, List dates, Place place, List tags, List tickets, boolean isFree, boolean isFavored, int mask, Object marker) {
        // Bits follow parameter order, from 1 for id to 16384 for isFavored. For example, mask
        // 16383 takes the first fourteen fields from event and only isFavored from its argument,
        // while mask 0 uses every argument as given.
        if ((mask & 1) != 0) {
            id = event.id;
        }

        if ((mask & 2) != 0) {
            title = event.title;
        }

        if ((mask & 4) != 0) {
            description = event.description;
        }

        if ((mask & 8) != 0) {
            slug = event.slug;
        }

        if ((mask & 16) != 0) {
            imageUrl = event.imageUrl;
        }

        if ((mask & 32) != 0) {
            origin = event.origin;
        }

        if ((mask & 64) != 0) {
            originUrl = event.originUrl;
        }

        if ((mask & 128) != 0) {
            facebookUrl = event.facebookUrl;
        }

        if ((mask & 256) != 0) {
            // facebookId may end up null either way, since copy does not check it.
            facebookId = event.facebookId;
        }

        if ((mask & 512) != 0) {
            dates = event.dates;
        }

        if ((mask & 1024) != 0) {
            place = event.place;
        }

        if ((mask & 2048) != 0) {
            tags = event.tags;
        }

        if ((mask & 4096) != 0) {
            tickets = event.tickets;
        }

        if ((mask & 8192) != 0) {
            isFree = event.isFree;
        }

        if ((mask & 16384) != 0) {
            isFavored = event.isFavored;
        }

        // Because this goes through copy, a null in a non-null slot whose bit is clear still fails
        // the parameter check.
        return event.copy(id, title, description, slug, imageUrl, origin, originUrl, facebookUrl, facebookId, dates, place, tags, tickets, isFree, isFavored);
    }

    public String toString() {
        // Lists and nested objects print through their own toString.
        return "Event(id=" + this.id + ", title=" + this.title + ", description=" + this.description + ", slug=" + this.slug + ", imageUrl=" + this.imageUrl + ", origin=" + this.origin + ", originUrl=" + this.originUrl + ", facebookUrl=" + this.facebookUrl + ", facebookId=" + this.facebookId + ", dates=" + this.dates + ", place=" + this.place + ", tags=" + this.tags + ", tickets=" + this.tickets + ", isFree=" + this.isFree + ", isFavored=" + this.isFavored + ")";
    }

    /**
     * Starts from the id folded to 32 bits. For each further field, in declaration order, it
     * multiplies by 31 and adds that field's hash: 0 for a null, and 1 or 0 for the flags. Lists
     * hash by their elements, so the result changes if a stored list is changed.
     */
    public int hashCode() {
        long id = this.id;
        // For id 7 and a title hash of h, the running value after this line is 7 * 31 + h = 217 +
        // h.
        int result = (int)(id ^ id >>> 32) * 31 + (this.title != null ? this.title.hashCode() : 0);
        result = result * 31 + (this.description != null ? this.description.hashCode() : 0);
        result = result * 31 + (this.slug != null ? this.slug.hashCode() : 0);
        result = result * 31 + (this.imageUrl != null ? this.imageUrl.hashCode() : 0);
        result = result * 31 + (this.origin != null ? this.origin.hashCode() : 0);
        result = result * 31 + (this.originUrl != null ? this.originUrl.hashCode() : 0);
        result = result * 31 + (this.facebookUrl != null ? this.facebookUrl.hashCode() : 0);
        result = result * 31 + (this.facebookId != null ? this.facebookId.hashCode() : 0);
        result = result * 31 + (this.dates != null ? this.dates.hashCode() : 0);
        result = result * 31 + (this.place != null ? this.place.hashCode() : 0);
        result = result * 31 + (this.tags != null ? this.tags.hashCode() : 0);
        result = result * 31 + (this.tickets != null ? this.tickets.hashCode() : 0);
        result = result * 31 + (this.isFree ? 1 : 0);
        return result * 31 + (this.isFavored ? 1 : 0);
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof Event) {
                Event event = (Event)other;
                // id is compared with ==, and the other fields with Intrinsics.areEqual, which is
                // a null-safe equals. Lists match only when they hold equal elements in the same
                // order, and both flags must match too.
                if (this.id == event.id && Intrinsics.areEqual(this.title, event.title) && Intrinsics.areEqual(this.description, event.description) && Intrinsics.areEqual(this.slug, event.slug) && Intrinsics.areEqual(this.imageUrl, event.imageUrl) && Intrinsics.areEqual(this.origin, event.origin) && Intrinsics.areEqual(this.originUrl, event.originUrl) && Intrinsics.areEqual(this.facebookUrl, event.facebookUrl) && Intrinsics.areEqual(this.facebookId, event.facebookId) && Intrinsics.areEqual(this.dates, event.dates) && Intrinsics.areEqual(this.place, event.place) && Intrinsics.areEqual(this.tags, event.tags) && Intrinsics.areEqual(this.tickets, event.tickets) && this.isFree == event.isFree && this.isFavored == event.isFavored) {
                    return true;
                }
            }

            // Any object that is not an Event, including null, ends up here.
            return false;
        } else {
            // The same instance is equal before any field is compared.
            return true;
        }
    }
}
