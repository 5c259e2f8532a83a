/*
 * Holds a start and an end date for one event occurrence, both required non-null. Equality and
 * hashing are taken over the pair.
 */
package com.zenrator.android.ui.model;

import kotlin.jvm.internal.Intrinsics;
import java.util.Date;

public final class UiEventDate extends ListItem {
    private final Date startDate;

    private final Date endDate;

    public UiEventDate(Date startDate, Date endDate) {
        super();
        Intrinsics.checkParameterIsNotNull(startDate, "startDate");
        Intrinsics.checkParameterIsNotNull(endDate, "endDate");
        this.startDate = startDate;
        // The Date objects are stored by reference, not copied. Changing one through its setters
        // after construction would change equals and hashCode for this item.
        this.endDate = endDate;
    }

    public final Date getStartDate() {
        return this.startDate;
    }

    /**
     * UiEvent compares this value with the current time to decide whether the occurrence is still
     * upcoming.
     */
    public final Date getEndDate() {
        return this.endDate;
    }

    public boolean equals(Object other) {
        boolean result;
        if(this != other) {
            if(other instanceof UiEventDate && Intrinsics.areEqual(this.startDate, ((UiEventDate)other).startDate) && Intrinsics.areEqual(this.endDate, ((UiEventDate)other).endDate)) {
                result = true;
                return result;
            }

            result = false;
        } else {
            result = true;
        }

        return result;
    }

    public int hashCode() {
        Date date = this.startDate;
        int endHash = 0;
        int startHash;
        if(date != null) {
            startHash = date.hashCode();
        } else {
            startHash = 0;
        }

        date = this.endDate;
        if(date != null) {
            endHash = date.hashCode();
        }

        // Date.hashCode XORs the two halves of its millisecond time, and startHash*31 + endHash
        // then mixes both instants. Two dates with the same start but different ends hash
        // differently.
        return startHash * 31 + endHash;
    }

    public String toString() {
        return "UiEventDate(startDate=" + this.startDate + ", endDate=" + this.endDate + ")";
    }
}
