/*
 * Immutable state for the event dates screen: the event, which may be null, and an optional load
 * error. It has value equality over both fields and uses the same hash scheme as
 * EventDetailViewState.
 */
package com.zenrator.android.ui.event.eventdates;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.zenrator.android.ui.base.mvp.MvpView;
import com.zenrator.android.ui.model.UiEvent;

public final class EventDatesViewState implements MvpView.ViewState {

    private final UiEvent event;

    public final UiEvent getEvent() {
        return event;
    }

    private final Throwable error;

    public EventDatesViewState(UiEvent event, Throwable error) {
        this.event = event;
        this.error = error;
    }

    /**
     * Bit 2 of mask forces error to null. marker is ignored.
     */
    public EventDatesViewState(UiEvent event, Throwable error, int mask, DefaultConstructorMarker marker) {
        this(event, (mask & 2) != 0 ? (Throwable) null : error);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof EventDatesViewState)) {
                return false;
            }

            EventDatesViewState viewState = (EventDatesViewState) obj;
            // Errors compare by Throwable equality, which is identity unless overridden, so two
            // failed states are equal only when they hold the same exception object.
            if (!Intrinsics.areEqual(this.event, viewState.event) || !Intrinsics.areEqual(this.error, viewState.error)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        UiEvent event = this.event;
        int errorHash = 0;
        // For example, an event hash of 2 with a null error gives 2*31+0=62.
        int eventHash = (event != null ? event.hashCode() : 0) * 31;
        Throwable error = this.error;
        if (error != null) {
            errorHash = error.hashCode();
        }
        return eventHash + errorHash;
    }

    @Override
    public String toString() {
        return "EventDatesViewState(event=" + this.event + ", error=" + this.error + ")";
    }
}
