/*
 * Pairs a start Date and an end Date as a value with field-by-field equality. No order between the
 * two is enforced, so the end may come before the start.
 */
package com.zenrator.android.data.model;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class EventDate {
    @NotNull
    private final Date startDate;
    @NotNull
    private final Date endDate;

    /**
     * A null for either date fails with an exception; both are kept by reference.
     */
    public EventDate(@NotNull Date startDate, @NotNull Date endDate) {
        Intrinsics.checkParameterIsNotNull(startDate, "startDate");
        Intrinsics.checkParameterIsNotNull(endDate, "endDate");
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @NotNull
    public final Date getStartDate() {
        // Returns the stored Date itself, and Date is mutable, so changing it also changes this
        // object's equals and hash.
        return this.startDate;
    }

    @NotNull
    public final Date getEndDate() {
        return this.endDate;
    }

    public String toString() {
        return "EventDate(startDate=" + this.startDate + ", endDate=" + this.endDate + ")";
    }

    public int hashCode() {
        Date start = this.startDate;
        // The start's hash times 31 plus the end's hash. Date hashes its millisecond time, so
        // equal instants hash the same.
        return ((start != null ? start.hashCode() : 0) * 31 + (this.endDate != null ? this.endDate.hashCode() : 0));
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof EventDate) {
                EventDate eventDate = (EventDate)other;
                if (Intrinsics.areEqual(this.startDate, eventDate.startDate) && Intrinsics.areEqual(this.endDate, eventDate.endDate)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
