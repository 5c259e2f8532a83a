/*
 * Immutable value for the event detail screen: the event and an optional error, either of which
 * may be null. EventPresenter builds it from repository results or failures and emits it from
 * observeState, and equals, hashCode and toString all cover both fields.
 */
package com.zenrator.android.ui.event;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.zenrator.android.ui.base.mvp.MvpView;
import com.zenrator.android.ui.model.UiEvent;

public final class EventDetailViewState implements MvpView.ViewState {

    private final UiEvent event;

    public final UiEvent getEvent() {
        return event;
    }

    public final Throwable getError() {
        return error;
    }

    /**
     * In states built by EventPresenter, null means the load or favourite toggle succeeded.
     */
    private final Throwable error;

    public EventDetailViewState(UiEvent event, Throwable error) {
        super();
        this.event = event;
        this.error = error;
    }

    /**
     * Bit 2 of mask forces error to null whatever error is. For example, mask 2 with any error
     * gives error null. marker is ignored.
     */
    public EventDetailViewState(UiEvent event, Throwable error, int mask, DefaultConstructorMarker marker) {
        this(event, (mask & 2) != 0 ? (Throwable) null : error);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof EventDetailViewState)) {
                return false;
            }

            EventDetailViewState eventDetailViewState = (EventDetailViewState) obj;
            // Throwable equality is identity unless a subclass overrides it, so two failed states
            // with distinct exception objects compare unequal.
            if (!Intrinsics.areEqual(this.event, eventDetailViewState.event) || !Intrinsics.areEqual(this.error, eventDetailViewState.error)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        UiEvent event = this.event;
        int errorHash = 0;
        // The result is event hash times 31 plus error hash, with null counting as 0. For example,
        // hashes 5 and 7 give 5*31+7=162, and int overflow just wraps.
        int eventHash = (event != null ? event.hashCode() : 0) * 31;
        Throwable error = this.error;
        if (error != null) {
            errorHash = error.hashCode();
        }
        return eventHash + errorHash;
    }

    @Override
    public String toString() {
        return "EventDetailViewState(event=" + this.event + ", error=" + this.error + ")";
    }
}
