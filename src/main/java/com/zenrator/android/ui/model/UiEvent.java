/*
 * Holds one event's display data as an immutable value: text fields, tags, an optional place,
 * several links, a list of UiEventDate entries, two flags, a member count and an optional id
 * string. copy and copy$default produce changed instances, and copy$default uses a bit mask to
 * keep chosen fields of the source event. getUpcomingDates and getNextDate select dates by
 * comparing each end date with the clock at the moment of that comparison. equals and hashCode
 * cover all fifteen fields.
 */
package com.zenrator.android.ui.model;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class UiEvent extends ListItem {
    private final long id;

    private final String title;

    private final String description;

    private final String slug;

    /**
     * Stored as the reference passed in. equals and hashCode read the list's current contents, not
     * a snapshot taken at construction.
     */
    private final List<String> tags;

    private final UiPlace place;

    private final String imageUrl;

    private final String ticketUrl;

    private final String facebookUrl;

    private final String originUrl;

    /**
     * Order matters. getNextDate returns the first entry in this order that has not ended, and
     * otherwise falls back to the last entry.
     */
    private final List<UiEventDate> dates;

    private final boolean isFree;

    private final boolean isFavored;

    /**
     * Enters hashCode as its raw int value and is compared with == in equals.
     */
    private final int memberCount;

    private final String facebookId;

    /**
     * place and facebookId are the only reference arguments not given to checkParameterIsNotNull; the defaulting
     * constructor fills both with null.
     */
    public UiEvent(long id, String title, String description, String slug, List<String> tags, UiPlace place, String imageUrl, String ticketUrl, String facebookUrl, String originUrl, List<UiEventDate> dates, boolean isFree, boolean isFavored, int memberCount, String facebookId) {
        super();
        Intrinsics.checkParameterIsNotNull(title, "title");
        Intrinsics.checkParameterIsNotNull(description, "description");
        Intrinsics.checkParameterIsNotNull(slug, "slug");
        Intrinsics.checkParameterIsNotNull(tags, "tags");
        Intrinsics.checkParameterIsNotNull(imageUrl, "imageUrl");
        Intrinsics.checkParameterIsNotNull(ticketUrl, "ticketUrl");
        Intrinsics.checkParameterIsNotNull(facebookUrl, "facebookUrl");
        Intrinsics.checkParameterIsNotNull(originUrl, "originUrl");
        Intrinsics.checkParameterIsNotNull(dates, "dates");
        this.id = id;
        this.title = title;
        this.description = description;
        this.slug = slug;
        this.tags = tags;
        this.place = place;
        this.imageUrl = imageUrl;
        this.ticketUrl = ticketUrl;
        this.facebookUrl = facebookUrl;
        this.originUrl = originUrl;
        this.dates = dates;
        this.isFree = isFree;
        this.isFavored = isFavored;
        this.memberCount = memberCount;
        this.facebookId = facebookId;
    }

    // Fills in default values for the arguments whose bit is set in mask.
    public UiEvent(long id, String title, String description, String slug, List tags, UiPlace place, String imageUrl, String ticketUrl, String facebookUrl, String originUrl, List dates, boolean isFree, boolean isFavored, int memberCount, String facebookId, int mask, DefaultConstructorMarker marker) {
        // Bits 1 and 2 are not read, so id and title always pass through, and title is still
        // null-checked by the main constructor. Example: mask 16|1024 gives empty tags and dates
        // while every other argument is used as given.
        this(id, title,
                (mask & 4) != 0 ? "" : description,
                (mask & 8) != 0 ? "" : slug,
                (mask & 16) != 0 ? CollectionsKt.emptyList() : tags,
                (mask & 32) != 0 ? (UiPlace)null : place,
                (mask & 64) != 0 ? "" : imageUrl,
                (mask & 128) != 0 ? "" : ticketUrl,
                (mask & 256) != 0 ? "" : facebookUrl,
                (mask & 512) != 0 ? "" : originUrl,
                (mask & 1024) != 0 ? CollectionsKt.emptyList() : dates,
                (mask & 2048) != 0 ? false : isFree,
                (mask & 4096) != 0 ? false : isFavored,
                (mask & 8192) != 0 ? 0 : memberCount,
                (mask & 16384) != 0 ? (String)null : facebookId);
    }

    // Takes the event's own value for each argument whose bit is set in mask.
    public static UiEvent copy$default(UiEvent event, long id, String title, String description, String slug, List tags, UiPlace place, String imageUrl, String ticketUrl, String facebookUrl, String originUrl, List dates, boolean isFree, boolean isFavored, int memberCount, String facebookId, int mask, Object unused) {
        long newId;
        // Bits run in parameter order from 1 (id) to 16384 (facebookId). For example, mask 2 keeps
        // this event's title and takes every other field from the arguments.
        if((mask & 1) != 0) {
            newId = event.id;
        } else {
            newId = id;
        }

        String newTitle;
        if((mask & 2) != 0) {
            newTitle = event.title;
        } else {
            newTitle = title;
        }

        String newDescription;
        if((mask & 4) != 0) {
            newDescription = event.description;
        } else {
            newDescription = description;
        }

        String newSlug;
        if((mask & 8) != 0) {
            newSlug = event.slug;
        } else {
            newSlug = slug;
        }

        List newTags;
        if((mask & 16) != 0) {
            newTags = event.tags;
        } else {
            newTags = tags;
        }

        UiPlace newPlace;
        if((mask & 32) != 0) {
            newPlace = event.place;
        } else {
            newPlace = place;
        }

        String newImageUrl;
        if((mask & 64) != 0) {
            newImageUrl = event.imageUrl;
        } else {
            newImageUrl = imageUrl;
        }

        String newTicketUrl;
        if((mask & 128) != 0) {
            newTicketUrl = event.ticketUrl;
        } else {
            newTicketUrl = ticketUrl;
        }

        String newFacebookUrl;
        if((mask & 256) != 0) {
            newFacebookUrl = event.facebookUrl;
        } else {
            newFacebookUrl = facebookUrl;
        }

        String newOriginUrl;
        if((mask & 512) != 0) {
            newOriginUrl = event.originUrl;
        } else {
            newOriginUrl = originUrl;
        }

        List newDates;
        if((mask & 1024) != 0) {
            newDates = event.dates;
        } else {
            newDates = dates;
        }

        boolean newIsFree;
        if((mask & 2048) != 0) {
            newIsFree = event.isFree;
        } else {
            newIsFree = isFree;
        }

        boolean newIsFavored;
        if((mask & 4096) != 0) {
            newIsFavored = event.isFavored;
        } else {
            newIsFavored = isFavored;
        }

        int newMemberCount;
        if((mask & 8192) != 0) {
            newMemberCount = event.memberCount;
        } else {
            newMemberCount = memberCount;
        }

        String newFacebookId;
        if((mask & 16384) != 0) {
            newFacebookId = event.facebookId;
        } else {
            newFacebookId = facebookId;
        }

        // Going through copy passes the merged values through checkParameterIsNotNull again.
        return event.copy(newId, newTitle, newDescription, newSlug, newTags, newPlace, newImageUrl, newTicketUrl, newFacebookUrl, newOriginUrl, newDates, newIsFree, newIsFavored, newMemberCount, newFacebookId);
    }

    /**
     * The receiver's fields are not read; every value comes from the arguments. Callers that want
     * to keep some fields go through copy$default instead.
     */
    public final UiEvent copy(long id, String title, String description, String slug, List<String> tags, UiPlace place, String imageUrl, String ticketUrl, String facebookUrl, String originUrl, List<UiEventDate> dates, boolean isFree, boolean isFavored, int memberCount, String facebookId) {
        Intrinsics.checkParameterIsNotNull(title, "title");
        Intrinsics.checkParameterIsNotNull(description, "description");
        Intrinsics.checkParameterIsNotNull(slug, "slug");
        Intrinsics.checkParameterIsNotNull(tags, "tags");
        Intrinsics.checkParameterIsNotNull(imageUrl, "imageUrl");
        Intrinsics.checkParameterIsNotNull(ticketUrl, "ticketUrl");
        Intrinsics.checkParameterIsNotNull(facebookUrl, "facebookUrl");
        Intrinsics.checkParameterIsNotNull(originUrl, "originUrl");
        Intrinsics.checkParameterIsNotNull(dates, "dates");
        // The tags and dates lists are passed on, not copied. When copy$default keeps them, the
        // new event shares those list instances with the source.
        return new UiEvent(id, title, description, slug, tags, place, imageUrl, ticketUrl, facebookUrl, originUrl, dates, isFree, isFavored, memberCount, facebookId);
    }

    // Dates that have not ended yet.
    public final List<UiEventDate> getUpcomingDates() {
        Iterable<UiEventDate> allDates = (Iterable<UiEventDate>)this.dates;
        // The result keeps the order of dates. An empty dates list yields an empty list, and each
        // call builds a fresh ArrayList independent of dates.
        Collection<UiEventDate> upcoming = new ArrayList<>();
        for(UiEventDate date : allDates) {
            // A new Date is made for each element, so the reference instant moves forward during
            // the loop. An end date equal to that instant counts as upcoming because compareTo
            // returns 0.
            if(date.getEndDate().compareTo(new Date()) >= 0) {
                upcoming.add(date);
            }
        }

        return (List<UiEventDate>)upcoming;
    }

    // First date that has not ended yet, otherwise falls back to the date list.
    public final UiEventDate getNextDate() {
        // The result may be a date that has already ended, or null. For example, with dates ending
        // yesterday and then last week, in that order, nothing qualifies and the one ending last
        // week is returned.
        Iterator iterator = ((Iterable)this.dates).iterator();

        UiEventDate found = null;
        // Stops at the first entry in list order whose end is not before now. Later entries are
        // not examined, even if they end sooner.
        while(iterator.hasNext()) {
            UiEventDate date = (UiEventDate)iterator.next();
            if(date.getEndDate().compareTo(new Date()) >= 0) {
                found = date;
                break;
            }
        }

        // Reached when no element qualifies, including when dates is empty. The result then comes
        // from lastOrNull over the full list.
        return found == null ? CollectionsKt.lastOrNull(this.dates) : found;
    }

    public final long getId() {
        return this.id;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getDescription() {
        return this.description;
    }

    public boolean equals(Object other) {
        boolean result;
        if(this != other) {
            if(other instanceof UiEvent) {
                UiEvent event = (UiEvent)other;
                // Fields are compared in declaration order. Intrinsics.areEqual treats two nulls
                // as equal, which matters for place and facebookId since those two may be null.
                if(this.id == event.id && Intrinsics.areEqual(this.title, event.title) && Intrinsics.areEqual(this.description, event.description) && Intrinsics.areEqual(this.slug, event.slug) && Intrinsics.areEqual(this.tags, event.tags) && Intrinsics.areEqual(this.place, event.place) && Intrinsics.areEqual(this.imageUrl, event.imageUrl) && Intrinsics.areEqual(this.ticketUrl, event.ticketUrl) && Intrinsics.areEqual(this.facebookUrl, event.facebookUrl) && Intrinsics.areEqual(this.originUrl, event.originUrl) && Intrinsics.areEqual(this.dates, event.dates) && this.isFree == event.isFree && this.isFavored == event.isFavored && this.memberCount == event.memberCount && Intrinsics.areEqual(this.facebookId, event.facebookId)) {
                    result = true;
                    return result;
                }
            }

            result = false;
        } else {
            result = true;
        }

        return result;
    }

    public final List<String> getTags() {
        return this.tags;
    }

    public final UiPlace getPlace() {
        return this.place;
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }

    public int hashCode() {
        long idValue = this.id;
        // Folds the 64-bit id into 32 bits by XORing its halves. For example, id -1 contributes 0
        // here.
        int result = (int)(idValue ^ idValue >>> 32);
        result = result * 31 + (this.title != null ? this.title.hashCode() : 0);
        result = result * 31 + (this.description != null ? this.description.hashCode() : 0);
        result = result * 31 + (this.slug != null ? this.slug.hashCode() : 0);
        result = result * 31 + (this.tags != null ? this.tags.hashCode() : 0);
        result = result * 31 + (this.place != null ? this.place.hashCode() : 0);
        result = result * 31 + (this.imageUrl != null ? this.imageUrl.hashCode() : 0);
        result = result * 31 + (this.ticketUrl != null ? this.ticketUrl.hashCode() : 0);
        result = result * 31 + (this.facebookUrl != null ? this.facebookUrl.hashCode() : 0);
        result = result * 31 + (this.originUrl != null ? this.originUrl.hashCode() : 0);
        result = result * 31 + (this.dates != null ? this.dates.hashCode() : 0);
        // Each boolean contributes 1 for true and 0 for false at its position in the chain.
        result = result * 31 + (this.isFree ? 1 : 0);
        result = result * 31 + (this.isFavored ? 1 : 0);
        // The whole chain wraps on int overflow, so hashes can be negative. A negative memberCount
        // lowers the result directly.
        result = result * 31 + this.memberCount;
        result = result * 31 + (this.facebookId != null ? this.facebookId.hashCode() : 0);
        return result;
    }

    public final String getTicketUrl() {
        return this.ticketUrl;
    }

    public final String getFacebookUrl() {
        return this.facebookUrl;
    }

    public final String getOriginUrl() {
        return this.originUrl;
    }

    public final boolean isFree() {
        return this.isFree;
    }

    public final boolean isFavored() {
        return this.isFavored;
    }

    public String toString() {
        return "UiEvent(id=" + this.id + ", title=" + this.title + ", description=" + this.description + ", slug=" + this.slug + ", tags=" + this.tags + ", place=" + this.place + ", imageUrl=" + this.imageUrl + ", ticketUrl=" + this.ticketUrl + ", facebookUrl=" + this.facebookUrl + ", originUrl=" + this.originUrl + ", dates=" + this.dates + ", isFree=" + this.isFree + ", isFavored=" + this.isFavored + ", memberCount=" + this.memberCount + ", facebookId=" + this.facebookId + ")";
    }
}
